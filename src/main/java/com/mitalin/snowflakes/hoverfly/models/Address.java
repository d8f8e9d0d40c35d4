package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A delivery address of the user, or the pinned map address.
 */
public class Address extends BaseParcel {

    @SerializedName("id")
    public long remoteId;

    @SerializedName("firstname")
    public String firstName;

    @SerializedName("full_name")
    public String fullName;

    public String address1;

    @SerializedName("address_number")
    public String addressNumber;

    @SerializedName("address_detail")
    public String addressDetail;

    @SerializedName("delivery_instruction")
    public String deliveryInstruction;

    public String phone;

    public String city;

    public String zipcode;

    public double lat;

    public double lon;

    @SerializedName("is_primary")
    public boolean isPrimary;

    /** False unless the address is the device's current location (the screens read it unboxed). */
    @SerializedName("is_gps")
    public Boolean isGps = false;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("sub_district")
    public SubDistrict subDistrict;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /** The address line, as the address lists and the edit form show it. */
    @Override
    public String toString() {
        return address1;
    }
}
