/*
 * Asks the OrderService, looked up through ServiceLocator each time observe is called, to create a
 * new order and emits the resulting Order unchanged.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import io.reactivex.Observable;

public class CreateOrder extends UseCase<Order> {

    @Override
    @NonNull
    public Observable<Order> observe() {
        return orderService().createOrder();
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }
}
