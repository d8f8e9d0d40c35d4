/*
 * Emits the best order list held locally, with no network call. The first choice is the
 * application's current order as a one-item list, then the application's cached orders, then the
 * list stored in SharedPreferencesManager. execute from UseCase wraps emitLastKnownOrder into an
 * Observable. The boolean from emitValue decides whether onComplete follows.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Order;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class LastKnownOrder extends UseCase<List<Order>> {
    private ICartApplication application;

    public LastKnownOrder(ICartApplication application) {
        this.application = application;
    }

    @NonNull
    @Override
    public Observable<List<Order>> observe() {
        return execute(this::emitLastKnownOrder);
    }

    private void emitLastKnownOrder(ObservableEmitter<List<Order>> observableEmitter) {
        List<Order> fetchedOrders = new ArrayList<>();
        Order lastKnownOrder = application.getCurrentOrder();

        if (lastKnownOrder != null) {
            fetchedOrders.add(lastKnownOrder);
        } else {
            fetchedOrders = application.getCachedOrders();
        }

        if (fetchedOrders != null && !fetchedOrders.isEmpty()
                && emitValue(observableEmitter, fetchedOrders)) {
            observableEmitter.onComplete();
            return;
        }

        // Reached when both in-memory sources are null or empty, or when emitValue returned false
        // for them; the stored list goes to emitValue with no null check.
        List<Order> lastOrders = preferences().getLastKnownOrderObject();
        if (emitValue(observableEmitter, lastOrders)) {
            observableEmitter.onComplete();
        }
    }

    private SharedPreferencesManager preferences() {
        return SharedPreferencesManager.getInstance();
    }
}
