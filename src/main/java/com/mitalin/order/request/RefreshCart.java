/*
 * Refreshes an order's cart from the server once the application reports that the cart is no
 * longer being edited. observe emits the editing flag. While the flag is true, it waits 500 ms and
 * fails with a marker error that retry catches, which restarts the check. Once the flag is false,
 * it calls refreshCart, copies the response into the existing Order object and emits that object.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.RefreshCartResponse;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.OrderHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class RefreshCart extends UseCase<Order> {
    private final Order order;
    private final ICartApplication application;

    public RefreshCart(Order order, ICartApplication application) {
        this.order = order;
        this.application = application;
    }

    @Override
    @NonNull
    public Observable<Order> observe() {
        return Observable.create(this::emitProgressState)
                .flatMap(this::refreshWhenReady)
                .retry(throwable -> Objects.equals(((Throwable) throwable).getMessage(), "Still on progress update"));
    }

    private void emitProgressState(ObservableEmitter<Boolean> emitter) throws Exception {
        // A disposed emitter skips the check, so nothing is emitted.
        if (!emitter.isDisposed()) {
            boolean isEditing = application.getEditingCart(order.number).isCartInProgress();
            emitter.onNext(isEditing);
            emitter.onComplete();
        }
    }

    private ObservableSource refreshWhenReady(Boolean isRefreshing) throws Exception {
        if (Boolean.FALSE.equals(isRefreshing)) {
            return orderService()
                    .refreshCart(order.number)
                    .map(this::applyRefreshedCart);
        }

        return Observable.timer(500, TimeUnit.MILLISECONDS)
                .concatMap((t) -> Observable.error(new Throwable("Still on progress update")));
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }

    /**
     * The order passed in is changed in place and returned, so every holder of that instance sees
     * the refreshed fields.
     */
    private Order applyRefreshedCart(RefreshCartResponse response) throws Exception {
        OrderHelper.copyOrderFields(response.order, order);
        order.packagings = response.order.packagings;

        // If order.stockLocation is null, take it from the
        // response's stockLocation object
        if (order.getStockLocation() == null) {
            NullSafeUtils.forEachItem(order.lineItems, lineItem -> lineItem.stockLocation = response.stockLocation);
            NullSafeUtils.forEachItem(order.shipments, shipment -> {
                shipment.stockLocationId = response.stockLocation.remoteId;
                shipment.stockLocationName = response.stockLocation.name;
            });
        }

        return order;
    }
}
