/*
 * Gson fills this from JSON by the snake_case keys; a missing key leaves the primitive amounts at
 * 0 and freeShipping false, while voucherDiscountTotal and voucherDiscountType stay null.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The voucher applied to an order and what it takes off.
 */
public class VoucherResponse extends BaseParcel {

    public String code;

    public double amount;

    @SerializedName("display_amount")
    public String displayAmount;

    @SerializedName("free_shipping")
    public boolean freeShipping;

    @SerializedName("shipping_discount")
    public double shippingDiscount;

    @SerializedName("voucher_discount_amount")
    public double voucherDiscountAmount;

    @SerializedName("voucher_discount_total")
    public Double voucherDiscountTotal;

    @SerializedName("voucher_discount_type")
    public List<String> voucherDiscountType;

    @SerializedName("display_shipping_discount")
    public String displayShippingDiscount;
}
