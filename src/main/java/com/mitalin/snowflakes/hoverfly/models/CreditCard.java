/*
 * A saved card as parsed from JSON by Gson; it is also Serializable and is parcelled through
 * CreditCard$$Parcelable. getNetwork classifies the card from the variant text in its CardInfo.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A saved credit card of the user (its reference at the payment provider and masked details).
 */
public class CreditCard extends BaseParcel implements Serializable {

    public enum PaymentNetwork {
        VISA, MASTERCARD, UNDEFINED
    }

    public String alias;

    @SerializedName("recurring_detail_reference")
    public String recurringDetailReference;

    @SerializedName("require_3d")
    public boolean require3d;

    public CardInfo info;

    public boolean selected;

    public PaymentNetwork getNetwork() {
        // A missing info or variant becomes an empty string, which matches no prefix and so gives
        // UNDEFINED. The check ignores case, so "Visa" gives VISA and "MC_debit" gives MASTERCARD.
        String variant = info != null && info.variant != null ? info.variant.toLowerCase() : "";
        if (variant.startsWith("visa")) {
            return PaymentNetwork.VISA;
        }
        if (variant.startsWith("mc") || variant.startsWith("master")) {
            return PaymentNetwork.MASTERCARD;
        }
        return PaymentNetwork.UNDEFINED;
    }

    /**
     * The masked card details.
     */
    public static class CardInfo implements Serializable {

        public String number;

        @SerializedName("expiry_month")
        public int expiryMonth;

        @SerializedName("expiry_year")
        public int expiryYear;

        @SerializedName("holder_name")
        public String holderName;

        public String variant;
    }
}
