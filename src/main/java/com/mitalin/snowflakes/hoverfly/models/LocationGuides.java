package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A popular area the service covers, with its number of stores.
 */
public class LocationGuides {

    public String name;

    @SerializedName("store_count")
    public int storeCount;
}
