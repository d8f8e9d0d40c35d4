/*
 * Gson fills this from the checkout config JSON; a missing minimum_purchase stays null, while a
 * missing donation_enabled reads as false.
 */
package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.Donation;

/**
 * The checkout settings (config/checkout).
 */
public class CheckoutConfigResponse {

    @SerializedName("minimum_purchase")
    public Double minimumPurchase;

    @SerializedName("donation_enabled")
    public boolean donationEnabled;

    /** The donation offered at checkout. */
    @SerializedName("donation")
    public Donation donation;
}
