/*
 * Holds the full, thumbnail and medium URLs of one picture, which Gson maps from url,
 * thumbnail_url and medium_url.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A store picture in its sizes.
 */
public class Photo extends BaseParcel {

    public String url;

    @SerializedName("thumbnail_url")
    public String thumbnailUrl;

    @SerializedName("medium_url")
    public String mediumUrl;
}
