/*
 * Holds the products of a stock-items response, taken from the stock_items JSON key. contentIds
 * builds one id per product as countryId_variantRemoteId, so country 5 with variant 42 gives
 * "5_42". A null country id or a null product list returns the list cleared and empty.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockItemsResponse extends BaseParcel implements IAdjustContentList {
    @SerializedName("stock_items") public List<Product> products;

    @Override
    public List<String> contentIds(Long countryId) {
        // clear the contents
        contents.clear();

        if (null != countryId && null != products) {
            for (Product product : products) {
                contents.add(String.format("%1$d_%2$d", countryId, product.getVariant().remoteId));
            }
        }

        return contents;
    }
}
