/*
 * Fetches a single order by number from the OrderService obtained through ServiceLocator and emits
 * the returned Order. The includeDetails flag goes to getOrder unchanged. Both values are fixed in
 * the constructor, so each observe call repeats the same request.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

public class OrderDetail extends UseCase<Order> {
    private String orderNumber;
    private boolean includeDetails;

    public OrderDetail(String orderNumber, boolean includeDetails) {
        this.orderNumber = orderNumber;
        this.includeDetails = includeDetails;
    }

    @Override
    @NonNull
    public Observable<Order> observe() {
        return orderService().getOrder(orderNumber, includeDetails);
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }
}
