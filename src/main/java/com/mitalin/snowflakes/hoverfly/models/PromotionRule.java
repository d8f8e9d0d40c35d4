/*
 * Holds a promotion rule's server id, type string and quantity. It reports which of the two known
 * rule types it is by comparing type against the constants.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A condition of a promotion, told apart by its type.
 */
public class PromotionRule extends BaseParcel {

    public static final String TYPE_BUY_X_SINGLE = "Spree::Promotion::Rules::BuyXSingle";
    public static final String TYPE_BUNDLE_PRODUCT = "Spree::Promotion::Rules::BundleProduct";

    @SerializedName("id")
    public Long remoteId;

    public String type;

    public int quantity;

    /**
     * Case is ignored, and a null type gives false because the constant is the receiver.
     */
    public boolean isBuyXSingle() {
        return TYPE_BUY_X_SINGLE.equalsIgnoreCase(type);
    }

    public boolean isBundleProduct() {
        return TYPE_BUNDLE_PRODUCT.equalsIgnoreCase(type);
    }
}
