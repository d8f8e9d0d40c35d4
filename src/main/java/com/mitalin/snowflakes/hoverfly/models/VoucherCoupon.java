package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * The coupon inside a voucher body.
 */
public class VoucherCoupon {

    @SerializedName("coupon_code")
    public String couponCode;
}
