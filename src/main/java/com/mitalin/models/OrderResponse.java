/*
 * Holds a public list of orders, which one of the three constructors sets.
 */
package com.mitalin.models;

import com.mitalin.snowflakes.hoverfly.models.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of orders.
 */
public class OrderResponse {

    public List<Order> orders;

    /**
     * Leaves orders null.
     */
    public OrderResponse() {
    }

    public OrderResponse(List<Order> orders) {
        this.orders = orders;
    }

    /**
     * Wraps the single order in a new one-element ArrayList, even when the order is null.
     */
    public OrderResponse(Order order) {
        this.orders = new ArrayList<>();
        this.orders.add(order);
    }
}
