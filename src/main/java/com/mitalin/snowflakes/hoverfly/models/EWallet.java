package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * An e-wallet account bound to the user.
 */
public class EWallet extends BaseParcel {

    public String type;

    @SerializedName("phone_number")
    public String phoneNumber;

    public String balance;
}
