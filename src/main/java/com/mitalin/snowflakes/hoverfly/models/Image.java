/*
 * Gson fills these fields from the image JSON, and Image$$Parcelable carries them through a
 * Parcel.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * One picture of a variant in its sizes.
 */
public class Image extends BaseParcel {

    /**
     * Boxed, so a missing id stays null.
     */
    @SerializedName("id")
    public Long remoteId;

    @SerializedName("small_url")
    public String smallUrl;

    @SerializedName("product_url")
    public String productUrl;

    @SerializedName("product_hq_url")
    public String productHqUrl;
}
