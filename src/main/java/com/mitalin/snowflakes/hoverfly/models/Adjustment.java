/*
 * Holds one price adjustment as the server sends it, and lets callers test its source type against
 * the SOURCE_ constants.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A price adjustment of an order or line item (fee, discount, redemption), told apart by its
 * source type.
 */
public class Adjustment extends BaseParcel {

    public static final String SOURCE_SERVICE_FEE = "service_fee";
    public static final String SOURCE_SHOPPER_FEE = "shopper_fee";
    public static final String SOURCE_SMALL_ORDER_FEE = "small_order_fee";
    public static final String SOURCE_PACKAGING = "packaging";
    public static final String SOURCE_DONATION = "donation";
    public static final String SOURCE_REDEMPTION = "redemption";
    public static final String SOURCE_PROMOTION = "Spree::PromotionAction";

    /**
     * Boxed so that an id missing from the JSON stays null, which Adjustment$$Parcelable writes as
     * -1.
     */
    @SerializedName("id")
    public Long remoteId;

    public String label;

    public double amount;

    @SerializedName("display_amount")
    public String displayAmount;

    @SerializedName("source_type")
    public String sourceType;

    /**
     * Compares ignoring case, so "SERVICE_FEE" matches a sourceType of "service_fee". A null
     * sourceType gives false, while a null type throws NullPointerException.
     */
    public boolean isSourceType(String type) {
        return type.equalsIgnoreCase(sourceType);
    }

    public boolean isRedeemptionFeeSourceType() {
        return isSourceType(SOURCE_REDEMPTION);
    }
}
