/*
 * Adapts MultipleItemCartUpdater.applyResponseSafely to an RxJava Function. It holds the updater,
 * an OrderLoaded event and the payload, and passes each incoming OrderUpdateMultipleItemResponse
 * to the updater along with them. It returns the same OrderLoaded event as the mapped value.
 */
package com.mitalin.order.request;

import com.mitalin.snowflakes.hoverfly.models.OrderUpdateMultipleItemPayload;
import com.mitalin.snowflakes.hoverfly.response.OrderUpdateMultipleItemResponse;
import com.mitalin.ui.event.uistateevent.OrderLoaded;

import io.reactivex.functions.Function;

public final class OrderLoadedUpdater implements Function {
    public final MultipleItemCartUpdater owner;
    public final OrderLoaded orderLoaded;
    public final OrderUpdateMultipleItemPayload payload;

    public OrderLoadedUpdater(MultipleItemCartUpdater obj, OrderLoaded statusEvent, OrderUpdateMultipleItemPayload payload) {
        this.owner = obj;
        this.orderLoaded = statusEvent;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object args) {
        MultipleItemCartUpdater updater = this.owner;
        OrderLoaded loaded = this.orderLoaded;
        OrderUpdateMultipleItemPayload itemPayload = this.payload;
        // The cast throws ClassCastException if the stream carries any other type.
        updater.applyResponseSafely(loaded, itemPayload, (OrderUpdateMultipleItemResponse) args);
        return loaded;
    }
}
