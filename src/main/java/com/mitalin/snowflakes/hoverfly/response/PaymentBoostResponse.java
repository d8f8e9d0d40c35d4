package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;

/**
 * The page where a Boost payment is confirmed.
 */
public class PaymentBoostResponse {

    @SerializedName("redirect_url")
    public String redirectUrl;
}
