/*
 * Holds a payment promotion as Gson maps it, with plain getters for its texts and a getBannerColor
 * that turns the banner colour string into an Android colour int.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

/**
 * A promotion for paying with a given method (card, e-wallet).
 */
public class PromotionPayment extends BaseParcel {

    @SerializedName("id")
    public long remoteId;

    public String title;

    @SerializedName("sub_title")
    public String subTitle;

    public String description;

    @SerializedName("term_condition")
    public String termCondition;

    public String expiry;

    @SerializedName("logo_url")
    public String logoUrl;

    @SerializedName("banner_color")
    public String bannerColor;

    @SerializedName("payment_method")
    public PaymentMethodInfo paymentMethodInfo;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getTermCondition() {
        return termCondition;
    }

    public String getExpiry() {
        return expiry;
    }

    /**
     * The banner colour, white when it is missing or not a colour.
     */
    public int getBannerColor() {
        // Color.parseColor turns a string such as "#FF8800" into an opaque orange int, while a
        // string such as "orange-ish" throws. Catching RuntimeException sends that case, and any
        // other runtime failure, to Color.WHITE.
        try {
            return Color.parseColor(bannerColor);
        } catch (RuntimeException e) {
            return Color.WHITE;
        }
    }
}
