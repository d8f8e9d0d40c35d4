/*
 * A store's packaging option as Gson parses it, with helpers that compare the optional promo price
 * against the regular price.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A packaging choice of a store, and the one chosen on an order.
 */
public class Packaging extends BaseParcel {

    @SerializedName("id")
    public Long remoteId;

    @SerializedName("fulfillment_packaging_id")
    public Long fullfillmentPackagingId;

    @SerializedName("client_name")
    public String clientName;

    public double price;

    @SerializedName("promo_price")
    public Double promoPrice;

    @SerializedName("display_price")
    public String displayPrice;

    @SerializedName("display_normal_price")
    public String displayNormalPrice;

    @SerializedName("image_url")
    public String imageUrl;

    public String label;

    @SerializedName("promotion_label")
    public String promotionLabel;

    @SerializedName("default")
    public Boolean defaultPackaging;

    /**
     * True only when a promo price exists and is below price: price 10000 with promo 8000 gives
     * true, and promo 10000 gives false.
     */
    public boolean hasPromo() {
        return promoPrice != null && promoPrice < price;
    }

    public double getPromoPrice() {
        return promoPrice != null ? promoPrice : price;
    }

    /**
     * hasPromo runs first, so promoPrice is never null when it is unboxed for the zero check;
     * price 5000 with promo 0 counts as a free promo.
     */
    public boolean isFreePromo() {
        return hasPromo() && promoPrice == 0;
    }
}
