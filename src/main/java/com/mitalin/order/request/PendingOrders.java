/*
 * Fetches the pending orders at a stock location and emits only the order list from the service's
 * response. A stock location id of 0 means the id saved in SharedPreferencesManager is used
 * instead.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

import java.util.List;

public class PendingOrders extends UseCase<List<Order>> {
    private long stockLocationId;

    public PendingOrders(long stockLocationId) {
        this.stockLocationId = stockLocationId;
    }

    @Override
    @NonNull
    public Observable<List<Order>> observe() {
        // The saved id is written back into the field, so later observe calls reuse it without
        // reading preferences again, unless the saved id is itself 0.
        stockLocationId = stockLocationId == 0 ? savedStockLocationId() : stockLocationId;

        return orderService()
                .getPendingOrders(stockLocationId)
                .map(orderResponse -> orderResponse.orders);
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }

    private SharedPreferencesManager preferences() {
        return SharedPreferencesManager.getInstance();
    }

    private long savedStockLocationId() {
        return preferences().getStockLocationId();
    }
}
