/*
 * A payment of an order as Gson parses it; isValid treats the payment as valid unless its state is
 * one of the three rejected strings.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A payment of an order and the method it used.
 */
public class Payment extends BaseParcel {

    public static final String STATE_FAILED = "failed";
    public static final String STATE_INVALID = "invalid";
    public static final String STATE_VOID = "void";

    @SerializedName("id")
    public Long remoteId;

    public String state;

    public Double amount;

    @SerializedName("payment_method")
    public PaymentMethodInfo paymentMethod;

    /**
     * The match is exact and case-sensitive, so a null state or "FAILED" counts as valid.
     */
    public boolean isValid() {
        return !STATE_FAILED.equals(state) && !STATE_INVALID.equals(state) && !STATE_VOID.equals(state);
    }
}
