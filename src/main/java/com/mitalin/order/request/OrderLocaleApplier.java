/*
 * Raw RxJava Function used by CompletedOrders.observe: it passes each MyOrderResponse to the
 * owner's applyLocaleSafely and returns the same response object, which now carries the stored
 * locale.
 */
package com.mitalin.order.request;

import com.mitalin.snowflakes.hoverfly.response.MyOrderResponse;

import io.reactivex.functions.Function;

public final class OrderLocaleApplier implements Function {
    public final CompletedOrders owner;

    public OrderLocaleApplier(CompletedOrders completedOrders) {
        this.owner = completedOrders;
    }

    @Override
    public final Object apply(Object value) {
        CompletedOrders completedOrders = this.owner;
        MyOrderResponse response = (MyOrderResponse) value;
        completedOrders.applyLocaleSafely(response);
        return response;
    }
}
