package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * One variant inside a bundle line item.
 */
public class LineItemBundleVariant extends BaseParcel {

    @SerializedName("id")
    public Long remoteId;

    @SerializedName("variant_id")
    public Long variantId;

    public Integer quantity;

    public Variant variant;
}
