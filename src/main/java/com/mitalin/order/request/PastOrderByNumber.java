/*
 * Looks up one past order by its number at a given stock location through the OrderService and
 * emits it unchanged. The constructor fixes both arguments, and the boxed stockLocationId is
 * passed through as given, null included.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

public class PastOrderByNumber extends UseCase<Order> {
    private String orderNumber;
    private Long stockLocationId;

    public PastOrderByNumber(String orderNumber, Long stockLocationId) {
        this.orderNumber = orderNumber;
        this.stockLocationId = stockLocationId;
    }
    @Override
    @NonNull
    public Observable<Order> observe() {
        return orderService().getPastOrderByOrderNumber(orderNumber, stockLocationId);
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }
}
