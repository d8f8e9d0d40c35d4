package com.mitalin.tracking.analytics.events;

import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.tracking.events.model.OrderEvent;

/**
 * The order's number, store and supplier as tracking properties; a null order puts nothing.
 */
public class OrderEventParams extends OrderEvent {

    private long stockLocationId;

    public OrderEventParams(Order order) {
        if (order == null) return;
        stockLocationId = order.getStockLocationId();
        put("order_number", order.number);
        put("stock_location_id", stockLocationId);
        put("supplier_id", order.getSupplierId());
    }

    public long getStockLocationId() {
        return stockLocationId;
    }
}
