package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * An item a promotion action gives free with a variant.
 */
public class FreeItem extends BaseParcel {

    @SerializedName("variant_id")
    public Long variantId;

    @SerializedName("image_url")
    public String imageUrl;
}
