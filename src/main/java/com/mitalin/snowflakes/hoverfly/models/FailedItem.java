package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A line item an order edit could not keep.
 */
public class FailedItem {

    @SerializedName("variant_id")
    public Long variantId;

    public String message;
}
