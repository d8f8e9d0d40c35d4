package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.Order;

import java.util.List;
import java.util.Locale;

/**
 * The user's orders: active and past; locale is set on the device for formatting.
 */
public class MyOrderResponse {

    @SerializedName("active_orders")
    public List<Order> activeOrders;

    @SerializedName("past_orders")
    public com.mitalin.models.OrderResponse pastOrder;

    public transient Locale locale;
}
