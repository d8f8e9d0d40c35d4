package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;

/**
 * The page where a DANA payment is confirmed.
 */
public class PaymentDanaResponse {

    @SerializedName("redirect_url")
    public String redirectUrl;
}
