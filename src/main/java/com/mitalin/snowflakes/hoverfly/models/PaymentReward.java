package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * What a payment promotion gives the order.
 */
public class PaymentReward extends BaseParcel {

    @SerializedName("is_free_shipping")
    public boolean isFreeShipping;

    public double total;

    @SerializedName("total_discount")
    public double totalDiscount;
}
