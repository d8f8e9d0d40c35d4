package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;

/**
 * The checkout settings (config/checkout).
 */
public class CheckoutConfigResponse {

    @SerializedName("minimum_purchase")
    public Double minimumPurchase;

    @SerializedName("donation_enabled")
    public boolean donationEnabled;
}
