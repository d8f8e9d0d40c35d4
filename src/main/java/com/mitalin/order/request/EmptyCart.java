/*
 * Empties an order's cart through the OrderService. For each order the service emits, it clears
 * the application's stored country code, then gives the emptied order to the UpdateOrderSlot and
 * runs it before subscribers see the order.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import io.reactivex.Observable;

public class EmptyCart extends UseCase<Order> {

    @NonNull
    private ICartApplication application;

    @NonNull
    private String orderNumber;

    @NonNull
    private UpdateOrderSlot callback;

    public EmptyCart(@NonNull ICartApplication application, @NonNull String orderNumber, @NonNull UpdateOrderSlot callback) {
        this.application = application;
        this.orderNumber = orderNumber;
        this.callback = callback;
    }

    @Override
    @NonNull
    public Observable<Order> observe() {
        return orderService().emptyCart(this.orderNumber).doOnNext(this::applyEmptiedOrder);
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }

    /**
     * The country code is cleared first, so anything triggered by execute already sees it cleared.
     */
    private void applyEmptiedOrder(Order order) throws Exception {
        application.clearCountryCode();
        callback.setOrder(order);
        callback.execute();
    }
}
