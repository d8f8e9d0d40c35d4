/*
 * Moves an order to its completed state. The constructor packs the order number and token into a
 * CompleteOrderPostBody once. observe sends that body through the OrderService and emits the whole
 * Retrofit Response, so callers see the HTTP status as well as the Order.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.CompleteOrderPostBody;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import io.reactivex.Observable;

import retrofit2.Response;

public class CompleteOrder extends UseCase<Response<Order>> {

    /**
     * Built once in the constructor and reused by every observe call; visible so tests can inspect
     * it.
     */
    @VisibleForTesting
    public CompleteOrderPostBody postBody;

    public CompleteOrder(String orderNumber, String orderToken) {
        this.postBody = buildPostBody(orderNumber, orderToken);
    }

    @Override
    @NonNull
    public Observable<Response<Order>> observe() {
        return orderService().completeOrderState(postBody);
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }

    private CompleteOrderPostBody buildPostBody(String orderNumber, String orderToken) {
        CompleteOrderPostBody completeOrderPostBody = new CompleteOrderPostBody();
        completeOrderPostBody.orderNumber = orderNumber;
        completeOrderPostBody.orderToken = orderToken;
        return completeOrderPostBody;
    }
}
