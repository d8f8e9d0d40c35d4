/*
 * Gson fills a vendor from JSON, mapping id to remoteId and image_url to imageUrl.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * The vendor that provides a product.
 */
public class Vendor extends BaseParcel {

    @SerializedName("id")
    public Long remoteId;

    public String name;

    public String description;

    @SerializedName("image_url")
    public String imageUrl;
}
