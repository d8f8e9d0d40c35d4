/*
 * Sends a rating for one order: observe resolves the OrderService through the ServiceLocator and
 * returns its rateOrder stream for the order id and Rating captured in the constructor, without
 * mapping the result.
 */
package com.mitalin.feedback;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Rating;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import io.reactivex.Observable;

public class RateOrderTask extends UseCase<Object> {
    private String orderId;
    private Rating rating;

    public RateOrderTask(String orderId, Rating rating) {
        this.orderId = orderId;
        this.rating = rating;
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }

    @NonNull
    @Override
    public Observable<Object> observe() {
        // The service is looked up again at each observe call instead of being held in a field.
        return orderService().rateOrder(orderId, rating);
    }
}
