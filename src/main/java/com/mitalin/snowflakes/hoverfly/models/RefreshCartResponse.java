package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A refreshed cart and its store.
 */
public class RefreshCartResponse {

    public Order order;

    @SerializedName("stock_location")
    public StockLocation stockLocation;
}
