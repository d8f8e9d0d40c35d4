/*
 * Fetches one page of products from past orders at a stock location and emits only the product
 * list from the service's response.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

import java.util.List;

public class  PastItems extends UseCase<List<Product>> {

    private long stockLocationId;
    /**
     * Boxed, so callers may pass null, and the values reach the service as given. getPastItems
     * takes page before pageSize, the reverse of the constructor's order.
     */
    private Integer pageSize;
    private Integer page;

    public PastItems(long stockLocationId, Integer pageSize, Integer page) {
        this.stockLocationId = stockLocationId;
        this.pageSize = pageSize;
        this.page = page;
    }

    @Override
    @NonNull
    public Observable<List<Product>> observe() {
        return orderService().getPastItems(stockLocationId, page, pageSize)
                .map(stockItemsResponse -> stockItemsResponse.products);
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }
}
