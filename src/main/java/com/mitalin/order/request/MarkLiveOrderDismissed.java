/*
 * Adds an order id to the comma-separated string of dismissed live orders in
 * SharedPreferencesManager and emits the resulting string. The id is appended and saved only when
 * it is absent, so repeating the call leaves the stored value unchanged. The string is emitted
 * whether or not it changed.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class MarkLiveOrderDismissed extends UseCase<String> {
    private String orderId;

    public MarkLiveOrderDismissed(String orderId) {
        this.orderId = orderId;
    }

    @Override
    @NonNull
    public Observable<String> observe() {
        return execute(this::markDismissed);
    }

    // Dismissed orders are kept as one comma-separated string
    private void markDismissed(ObservableEmitter<String> observableEmitter) {
        final String statusString = readDismissedLiveOrderStatus();
        String newStatusString = statusString;

        // Padding both sides with commas matches whole ids: with stored "12,34", id 3 looks for
        // ",3," in ",12,34," and is not found, while id 34 is found.
        if (!("," + statusString + ",").contains("," + this.orderId + ",")) {
            newStatusString = statusString.concat(",").concat(this.orderId);
            saveDismissedLiveOrderStatus(newStatusString);
        }

        if (emitValue(observableEmitter, newStatusString)) {
            observableEmitter.onComplete();
        }
    }

    private String readDismissedLiveOrderStatus() {
        return preferences().getDismissedLiveOrderStatus();
    }

    private void saveDismissedLiveOrderStatus(String dismissedLiveOrderStatus) {
        preferences().setDismissedLiveOrderStatus(dismissedLiveOrderStatus);
    }

    private SharedPreferencesManager preferences() {
        return SharedPreferencesManager.getInstance();
    }
}
