/*
 * Loads an order and fills in the replacement variants of its line items from the server's
 * replacement-preference data. observe runs an OrderDetail request for the order number, then
 * concatMaps each loaded order through applyReplacements. That step either passes the order on
 * untouched, or fetches the variants, copies them into the matching items and emits the same order
 * object again.
 */
package com.mitalin.replacements;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.order.request.OrderDetail;
import com.mitalin.util2.VariantCopier;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.util.NullSafeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class ApplyReplacementPreferencesTask extends UseCase<Order> {

    NullSafeUtils.LazyValue<OrderService> orderServiceLazy = new NullSafeUtils.LazyValue<>(() -> (OrderService) ServiceLocator.getService(OrderService.class));

    private String orderNumber;

    public ApplyReplacementPreferencesTask(String orderNumber){
        this.orderNumber = orderNumber;
    }

    private OrderDetail createFetchOrderRequest() {
        return new OrderDetail(orderNumber, false);
    }

    private ObservableSource applyReplacements(Order order) throws Exception {
        // Empty carts, and orders where no line item has a replacementPreference, skip the network
        // call and are emitted as they are.
        if (order.isEmptyCart()) return Observable.just(order);
        boolean noReplacements = true;
        for (LineItem lineItem : order.lineItems) {
            if (lineItem.replacementPreference != null) {
                noReplacements = false;
                break;
            }
        }
        if (noReplacements) {
            return Observable.just(order);
        } else {
            return orderServiceLazy.getValue()
                    .getReplacementsPreferencesVariants(orderNumber)
                    .concatMap(orderServer -> {
                        for (LineItem lineItem : order.lineItems) {
                            for (LineItem serverItem : orderServer.lineItems) {
                                // Items are matched by remoteId, and both sides need a non-null
                                // preference. The server's variant is then copied into the local
                                // one, so local item 42 receives the variant of server item 42.
                                // Server items with no local match are ignored.
                                if (lineItem.remoteId == serverItem.remoteId
                                        && lineItem.replacementPreference != null
                                        && serverItem.replacementPreference != null)
                                    VariantCopier.copyVariant(serverItem.replacementPreference.replacementVariant, lineItem.replacementPreference.replacementVariant);
                            }
                        }
                        // The original order, now updated in place, is emitted, not the order the
                        // server returned.
                        return Observable.just(order);
                    });
        }
    }

    @NonNull
    @Override
    public Observable<Order> observe() {
        return createFetchOrderRequest()
                .observe()
                .concatMap(o -> applyReplacements(o));
    }

}
