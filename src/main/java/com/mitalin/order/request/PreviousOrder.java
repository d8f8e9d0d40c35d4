/*
 * Chooses an order to offer instead of the current one. For each list the wrapped use case emits,
 * it returns the most recently edited order that is not empty, is not equal to the current order
 * and passes DateUtils.isWithinOneDay against now; if none qualifies, it returns nothing. No order
 * is chosen while the current order passes that check and still holds items.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.util2.DateUtils;

import org.apache.commons.collections4.CollectionUtils;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public class PreviousOrder extends UseCase<Order> {
    private final Order currentOrder;
    private final UseCase<List<Order>> previousOrdersSource;

    public PreviousOrder(Order currentOrder, UseCase<List<Order>> previousOrdersSource) {
        this.currentOrder = currentOrder;
        this.previousOrdersSource = previousOrdersSource;
    }

    @Override
    @NonNull
    public Observable<Order> observe() {
        return previousOrdersSource.observe()
                .concatMapMaybe(this::selectPreviousOrder);
    }

    private MaybeSource selectPreviousOrder(List<Order> orders) throws Exception {
        // Previous orders are needed only if the current order is expired or empty
        if (CollectionUtils.isEmpty(orders) || currentOrder == null
                || (DateUtils.isWithinOneDay(currentOrder.lastEditedOrderAt, new Date())
                        && !currentOrder.isEmptyCart())) {
            return Maybe.empty();
        }

        // The first qualifying order is taken, then replaced by any later one with a newer
        // lastEditedOrderAt; an order whose timestamp is null never replaces an earlier pick.
        Order previousOrder = null;
        for (Order order : orders) {
            if (order.isEmptyCart() || order.equals(currentOrder)
                    || !DateUtils.isWithinOneDay(order.lastEditedOrderAt, new Date())) {
                continue;
            }

            if (previousOrder == null || (order.lastEditedOrderAt != null
                    && order.lastEditedOrderAt.getTime() > previousOrder.lastEditedOrderAt.getTime())) {
                previousOrder = order;
            }
        }

        if (previousOrder == null) {
            return Maybe.empty();
        }

        return Maybe.just(previousOrder);
    }
}
