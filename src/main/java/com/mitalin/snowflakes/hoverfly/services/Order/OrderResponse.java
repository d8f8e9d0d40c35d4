/*
 * Holds the list of orders that the pending and past order endpoints return, copying the
 * constructor's varargs into a new, resizable list.
 */
package com.mitalin.snowflakes.hoverfly.services.Order;

import com.mitalin.snowflakes.hoverfly.models.Order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderResponse {
    public List<Order> orders;

    public OrderResponse(Order... orders) {
        this.orders = new ArrayList<>(Arrays.asList(orders));
    }
}
