/*
 * Holds a basket's order thresholds, delivery fee amounts and their display strings, mapped from
 * JSON keys by Gson's SerializedName and carried across Parcels by BasketThreshold$$Parcelable.
 */
package com.mitalin.snowflakes.hoverfly.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class BasketThreshold extends BaseParcel{

    @SerializedName("big_basket_threshold")
    public Double bigBasketThreshold;

    /**
     * Primitive, so it is never null and defaults to 0; the other amounts are boxed and may be
     * null.
     */
    @SerializedName("small_order_threshold")
    public double smallOrderThreshold = 0;

    @SerializedName("delivery_fee_threshold")
    public Double deliveryFeeThreshold;

    @SerializedName("delivery_fee_discount")
    public Double deliveryFeeDiscount;

    @SerializedName("delivery_fee_promo_description")
    public String deliveryFeePromoDescription;

    @SerializedName("display_big_basket_threshold")
    public String displayBigBasketThreshold = "";

    @SerializedName("display_small_order_threshold")
    public String displaySmallOrderThreshold = "";

    @SerializedName("display_delivery_fee_threshold")
    public String displayDeliveryFeeThreshold;

    @SerializedName("display_delivery_fee_discount")
    @Nullable
    public String displayDeliveryFeeDiscount;
}
