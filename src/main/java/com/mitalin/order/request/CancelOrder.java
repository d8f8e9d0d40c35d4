/*
 * Cancels an order by number through the OrderService from ServiceLocator and emits the service's
 * line-item response unchanged.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.response.MultipleLineItemResponse;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import io.reactivex.Observable;

public class CancelOrder extends UseCase<MultipleLineItemResponse> {

    String orderNumber;

    public CancelOrder(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    @Override
    @NonNull
    public Observable<MultipleLineItemResponse> observe() {
        return orderService().cancelOrder(orderNumber);
    }

    /**
     * Public, so a subclass can override where the service comes from.
     */
    public OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }
}
