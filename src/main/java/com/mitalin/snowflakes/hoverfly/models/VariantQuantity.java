package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * How many of a variant the cart holds at one stock location.
 */
public class VariantQuantity extends BaseParcel {

    @SerializedName("variant_id")
    public long variantId;

    @SerializedName("stock_location_id")
    public Long stockLocationId;

    public Integer quantity;
}
