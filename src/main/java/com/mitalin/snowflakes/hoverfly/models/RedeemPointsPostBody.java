package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT checkouts/{n} that turns point redemption on or off.
 */
public class RedeemPointsPostBody {

    @SerializedName("redeem_points")
    public RedeemPoints redeemPoints = new RedeemPoints();

    public static class RedeemPoints {
        @SerializedName("is_redeem")
        public Boolean isRedeem;
    }
}
