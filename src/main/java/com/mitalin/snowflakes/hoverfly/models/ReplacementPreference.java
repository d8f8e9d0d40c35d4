package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * What the shopper should do when a line item is out of stock: "by_shopper" (with a pick type),
 * "by_sku" (a chosen variant) or "dont_replace".
 */
public class ReplacementPreference extends BaseParcel {

    @SerializedName("id")
    public Long remoteId;

    @SerializedName("replacement_preference_type")
    public String replacementPreferenceType;

    @SerializedName("shopper_pick_type")
    public String shopperPickType;

    @SerializedName("selected_variant_id")
    public long selectedVariantId;

    @SerializedName("replacement_variant_id")
    public Long replacementVariantId;

    @SerializedName("replacement_variant")
    public Variant replacementVariant;
}
