/*
 * Fetches recent orders and turns them into a RecentOrderPayload for display. Each order not
 * dismissed as a live order becomes a LiveOrderStatusPayload with the order, a currency format for
 * its country, the stored locale and whether its rating was dismissed. The response's
 * hasOrderReceived flag is copied over unchanged. Dismissal strings and the locale come from
 * SharedPreferencesManager, and currency formats come from ICartApplication.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.model.payload.LiveOrderStatusPayload;
import com.mitalin.model.payload.RecentOrderPayload;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.response.RecentOrderResponse;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecentOrders extends UseCase<RecentOrderPayload> {

    @NonNull
    @Override
    public Observable<RecentOrderPayload> observe() {
        return orderService().getRecentOrders()
                .map(this::buildRecentOrderPayload);
    }

    private RecentOrderPayload buildRecentOrderPayload(RecentOrderResponse recentOrderResponse) throws Exception {
        List<LiveOrderStatusPayload> payloads = new ArrayList<>();
        List<Order> recentOrders = recentOrderResponse.recentOrders;

        final Locale locale = locale();
        // A null order list gives an empty payload list, not an error.
        if (recentOrders != null) {
            // Both dismissal strings are read once before the loop. The dismissed live order
            // string is matched on whole comma-separated ids, the rating one with String.contains
            // on the order number.
            final String statusString = dismissedLiveOrderStatus();
            final String dismissedRatingOrder = dismissedRatingOrder();
            for (Order order : recentOrders) {

                // This is the same string MarkLiveOrderDismissed writes. Order 7 is skipped for
                // stored "5,7", since ",5,7," contains ",7,", but kept for "5,17".
                if (("," + statusString + ",").contains("," + order.number + ",")) {
                    continue;
                }

                final NumberFormat numberFormat;
                // Orders without a country get a null number format.
                if (order.country != null) {
                    numberFormat = currencyFormat(order.country.isoName);
                } else {
                    numberFormat = null;
                }

                boolean isRatingDismissed = dismissedRatingOrder.contains(order.number);

                payloads.add(new LiveOrderStatusPayload(
                        order,
                        numberFormat,
                        locale,
                        isRatingDismissed
                ));
            }
        }

        return new RecentOrderPayload(payloads, recentOrderResponse.hasOrderReceived);
    }

    private String dismissedLiveOrderStatus() {
        return preferences().getDismissedLiveOrderStatus();
    }

    private String dismissedRatingOrder() {
        return preferences().getDismissedRatingOrder();
    }

    private Locale locale() {
        return preferences().getLocale();
    }

    /**
     * Fetched for each order from the ICartApplication singleton, keyed by the country's ISO name.
     */
    private @NonNull NumberFormat currencyFormat(@NonNull String isoName) {
        return ICartApplication.getInstance().getCurrencyFormat(isoName);
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }

    private SharedPreferencesManager preferences() {
        return SharedPreferencesManager.getInstance();
    }
}
