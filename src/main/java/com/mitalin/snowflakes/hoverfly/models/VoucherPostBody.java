package com.mitalin.snowflakes.hoverfly.models;

/**
 * Body of applying a voucher to a checkout.
 */
public class VoucherPostBody {

    public VoucherCoupon coupon;
}
