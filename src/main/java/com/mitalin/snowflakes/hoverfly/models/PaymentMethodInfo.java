/*
 * A payment method as Gson parses it, with checks that compare type against the three known type
 * strings.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * The payment method a payment used, told apart by its type.
 */
public class PaymentMethodInfo extends BaseParcel {

    public static final String TYPE_COD = "cod";
    public static final String TYPE_CREDIT_CARD = "credit_card";
    public static final String TYPE_EWALLET = "ewallet";

    @SerializedName("id")
    public Long remoteId;

    public String name;

    public String type;

    /**
     * equalsIgnoreCase matches both "COD" and "cod", and a null type makes all three checks false.
     */
    public boolean isCod() {
        return TYPE_COD.equalsIgnoreCase(type);
    }

    public boolean isCreditCard() {
        return TYPE_CREDIT_CARD.equalsIgnoreCase(type);
    }

    public boolean isEWallet() {
        return TYPE_EWALLET.equalsIgnoreCase(type);
    }
}
