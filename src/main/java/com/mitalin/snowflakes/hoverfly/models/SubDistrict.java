package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A sub-district (area with a zip code) of a district; -1 marks one built from a geocoded address.
 */
public class SubDistrict extends BaseParcel {

    @SerializedName("id")
    public long remoteId = -1L;

    public String name;

    public String zipcode;

    public District district;
}
