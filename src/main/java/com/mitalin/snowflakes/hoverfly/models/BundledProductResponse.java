package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The parts of a bundle promotion.
 */
public class BundledProductResponse {

    @SerializedName("bundled_products")
    public List<BundledProduct> bundledProducts;
}
