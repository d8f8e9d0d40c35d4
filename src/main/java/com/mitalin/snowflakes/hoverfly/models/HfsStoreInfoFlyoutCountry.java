package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Comma-separated country codes in which the store info flyout is on, or in its experiment.
 */
public class HfsStoreInfoFlyoutCountry extends BaseParcel {

    @SerializedName("enable_country_code")
    public String enableCountryCode;

    @SerializedName("experiment_country_code")
    public String experimentCountryCode;

    public String getEnableCountryCode() {
        return enableCountryCode != null ? enableCountryCode : "";
    }

    public String getExperimentCountryCode() {
        return experimentCountryCode != null ? experimentCountryCode : "";
    }
}
