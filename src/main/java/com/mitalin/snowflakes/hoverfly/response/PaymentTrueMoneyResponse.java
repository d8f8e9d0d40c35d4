package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;

/**
 * The page where a TrueMoney payment is confirmed.
 */
public class PaymentTrueMoneyResponse {

    @SerializedName("redirect_url")
    public String redirectUrl;
}
