package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * The replacement decision for one line item.
 */
public class UpdateReplacementLineItem {

    @SerializedName("variant_id")
    public Long variantId;

    @SerializedName("replacement_type")
    public String replacementType;
}
