/*
 * Looks up an order by number through the application, defaulting to the shared ICartApplication
 * instance.
 */
package com.mitalin.tasks;

import com.mitalin.common.ICartApplication;
import com.mitalin.snowflakes.hoverfly.models.Order;

public class OrderTask {

    private final ICartApplication app;

    public OrderTask() {
        app = ICartApplication.getInstance();
    }

    public OrderTask(ICartApplication application) {
        this.app = application;
    }

    public Order getOrder(String orderNumber) {
        return this.app.getOrderByNumber(orderNumber);
    }
}
