package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A supplier's square background picture in its sizes, kept in its own table and referenced by
 * the supplier.
 */
public class BackgroundSquarePhoto extends BaseParcel {

    public long id;

    @SerializedName("mini_url")
    public String miniUrl;

    @SerializedName("small_url")
    public String smallUrl;

    @SerializedName("medium_url")
    public String mediumUrl;

    @SerializedName("large_url")
    public String largeUrl;
}
