/*
 * Gson fills recentOrders from recent_orders; hasOrderReceived is a primitive boolean, so it reads
 * false when the key is absent.
 */
package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.Order;

import java.util.List;

/**
 * The user's recent orders (orders/recent).
 */
public class RecentOrderResponse {

    @SerializedName("recent_orders")
    public List<Order> recentOrders;

    @SerializedName("has_order_received")
    public boolean hasOrderReceived;
}
