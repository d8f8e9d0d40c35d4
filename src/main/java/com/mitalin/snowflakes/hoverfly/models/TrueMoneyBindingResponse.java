package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to binding a TrueMoney wallet: the page where the user confirms.
 */
public class TrueMoneyBindingResponse extends BaseParcel {

    @SerializedName("redirect_url")
    public String redirectUrl;
}
