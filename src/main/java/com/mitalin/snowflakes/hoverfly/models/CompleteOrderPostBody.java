/*
 * Request body carrying an order's number and token, under the JSON keys given by SerializedName.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of payments/complete_order.
 */
public class CompleteOrderPostBody {

    @SerializedName("order_number")
    public String orderNumber;

    @SerializedName("order_token")
    public String orderToken;
}
