package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A place found by text search (proxy/place/textsearch).
 */
public class ProxyPlaceResult {

    public String name;

    @SerializedName("formatted_address")
    public String formattedAddress;

    @SerializedName("place_id")
    public String placeId;
}
