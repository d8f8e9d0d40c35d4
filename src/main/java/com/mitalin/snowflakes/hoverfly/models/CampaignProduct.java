package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A campaign's products with the stores that sell them.
 */
public class CampaignProduct {

    public List<Product> products;

    @SerializedName("stock_locations")
    public List<StockLocation> stockLocationList;

    public Product getFirstProduct() {
        return products != null && !products.isEmpty() ? products.get(0) : null;
    }

    /**
     * The other stores that sell it; the first one is the current store.
     */
    public List<StockLocation> getStockLocationsExcludeFirst() {
        if (stockLocationList == null || stockLocationList.size() < 2) {
            return new ArrayList<>();
        }
        return new ArrayList<>(stockLocationList.subList(1, stockLocationList.size()));
    }
}
