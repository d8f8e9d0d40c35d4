/*
 * Gson turns these three fields into the snake_case JSON keys named in their annotations.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of payments/get_this_promotion.
 */
public class GetThisPromotionPostBody {

    @SerializedName("order_number")
    public String orderNumber;

    @SerializedName("order_token")
    public String orderToken;

    /**
     * Boxed, so an unset id stays null, which Gson leaves out by default.
     */
    @SerializedName("promotion_id")
    public Long promotionId;
}
