/*
 * Posts a new delivery slot for an order to the order service and merges the returned order into
 * the copy the cart application already holds. The response fields are copied onto that existing
 * object, so subscribers get the cart's own instance rather than the server response.
 */
package com.mitalin.delivery;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.SlotPostBody;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.util2.OrderHelper;

import io.reactivex.Observable;

public class DeliverySlotUpdater extends UseCase<Order> {

    private String orderId;
    private SlotPostBody slotPostBody;
    private ICartApplication cartApplication;

    public DeliverySlotUpdater(String orderId, SlotPostBody slotPostBody,
                               ICartApplication cartApplication) {

        this.orderId = orderId;
        this.slotPostBody = slotPostBody;
        this.cartApplication = cartApplication;
    }

    private OrderService getOrderService() {
        return ServiceLocator.getService(OrderService.class);
    }

    @NonNull
    @Override
    public Observable<Order> observe() {
        return getOrderService().updateDeliverySlot(orderId, slotPostBody)
                .map(this::applyOrderUpdate);
    }

    /**
     * Runs for each emitted order. The constructor's order id keys both the update request and the
     * cart lookup, and an exception here reaches subscribers as an error.
     */
    private Order applyOrderUpdate(Order updatedOrder) throws Exception {
        Order order = cartApplication.getOrderByNumber(orderId);
        OrderHelper.copyOrderFields(updatedOrder, order);
        return order;
    }
}
