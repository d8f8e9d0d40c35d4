/*
 * A promotion action parsed from JSON by Gson and parcelled through
 * DisplayPromoAction$$Parcelable; its type string decides how the promotion is classified.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A promotion action as shown on a product cell.
 */
public class DisplayPromoAction extends BaseParcel {

    public static final String TYPE_PROMO_ADJUSTMENT = "Spree::Promotion::Actions::CreateAdjustment";
    public static final String TYPE_ITEM_ADJUSTMENTS = "Spree::Promotion::Actions::CreateItemAdjustments";
    public static final String TYPE_FREE_DELIVERY = "Spree::Promotion::Actions::FreeShipping";

    public String type;

    @SerializedName("display_short_text")
    public String displayShortText;

    public boolean isPromoAdjustment() {
        // Both adjustment types count as a promo adjustment. Matching ignores case, and a null
        // type matches neither.
        return TYPE_PROMO_ADJUSTMENT.equalsIgnoreCase(type) || TYPE_ITEM_ADJUSTMENTS.equalsIgnoreCase(type);
    }

    public boolean isPromoFreeDelivery() {
        return TYPE_FREE_DELIVERY.equalsIgnoreCase(type);
    }
}
