package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A part of a geocoded address, or the address line and country of a pin.
 */
public class AddressComponentResponse {

    @SerializedName("long_name")
    public String longName;

    @SerializedName("short_name")
    public String shortName;

    public List<String> types;

    @SerializedName("address_line")
    public String addressLine;

    @SerializedName("country_code")
    public String countryCode;
}
