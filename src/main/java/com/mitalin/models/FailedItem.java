package com.mitalin.models;

import com.google.gson.annotations.SerializedName;

/**
 * A line item that could not change, and why.
 */
public class FailedItem {

    @SerializedName("variant_id")
    public Long variantId;

    public String message;
}
