package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the e-wallet binding calls.
 */
public class AuthEWalletPostBody {

    @SerializedName("phone_number")
    public String phoneNumber;

    public String type;
}
