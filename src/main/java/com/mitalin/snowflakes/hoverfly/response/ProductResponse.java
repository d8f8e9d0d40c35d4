package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.Filters;
import com.mitalin.snowflakes.hoverfly.models.IAdjustContentList;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.SearchCorrection;

import java.util.List;

/**
 * A page of products with its search data and filters.
 */
public class ProductResponse implements IAdjustContentList {

    public List<Product> products;

    public Filters filters;

    public int pages;

    @SerializedName("total_count")
    public Integer totalCount;

    public SearchCorrection query;

    @SerializedName("search_id")
    public Long searchId;

    /**
     * The shared contents list refilled with "countryId_variantId" of each product.
     */
    @Override
    public List<String> contentIds(Long countryId) {
        contents.clear();
        if (countryId != null && products != null) {
            for (Product product : products) {
                if (product.getVariant() != null) {
                    contents.add(String.format("%1$d_%2$d", countryId, product.getVariant().remoteId));
                }
            }
        }
        return contents;
    }

    /**
     * The brand of the first product that has one, else "".
     */
    public String getFirstItemBrandName() {
        if (products != null) {
            for (Product product : products) {
                if (!product.getBrandName().isEmpty()) {
                    return product.getBrandName();
                }
            }
        }
        return "";
    }
}
