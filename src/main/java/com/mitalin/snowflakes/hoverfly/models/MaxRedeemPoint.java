package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * How many loyalty points an order can redeem at most.
 */
public class MaxRedeemPoint extends BaseParcel {

    @SerializedName("max_redeem_point")
    public int maxRedeemPoint;

    @SerializedName("display_max_redeem_point")
    public String displayMaxRedeemPoint;
}
