package com.mitalin.snowflakes.hoverfly.models;

import java.util.List;

/**
 * Products the server recommends (trending, similar, for the cart).
 */
public class RecommendedProductResponse {

    public List<Product> products;

    @com.google.gson.annotations.SerializedName("recommendation_type")
    public String recommendationType;
}
