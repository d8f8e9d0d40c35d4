/*
 * Fetches one page of past orders from the OrderService and emits the list as the service returns
 * it.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

import java.util.List;

public class PastOrders extends UseCase<List<Order>> {
    private int page;
    private int pageSize;
    private Boolean filter;

    public PastOrders(int page, int pageSize, boolean filter) {
        this.page = page;
        this.pageSize = pageSize;
        // A false filter is stored as null, so the service call receives either TRUE or null and
        // never FALSE.
        if (filter) {
            this.filter = filter;
        } else {
            this.filter = null;
        }
    }

    @Override
    @NonNull
    public Observable<List<Order>> observe() {
        return orderService().getPastOrders(page, pageSize, filter);
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }
}
