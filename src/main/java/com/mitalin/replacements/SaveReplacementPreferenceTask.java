/*
 * Saves one replacement preference for a line item, identified by its remoteId within an order,
 * and emits the ReplacementPreference that OrderService.saveReplacementPreference returns.
 */
package com.mitalin.replacements;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.ReplacementPreference;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import io.reactivex.Observable;

public class SaveReplacementPreferenceTask extends UseCase<ReplacementPreference> {

    private ReplacementPreference replacementPreference;
    private String orderNumber;
    private long remoteId;

    public SaveReplacementPreferenceTask(ReplacementPreference replacementPreference, String orderNumber, long remoteId) {
        this.replacementPreference = replacementPreference;
        this.orderNumber = orderNumber;
        this.remoteId = remoteId;
    }

    @NonNull
    @Override
    public Observable<ReplacementPreference> observe() {
        return orderService().saveReplacementPreference(replacementPreference, orderNumber, remoteId);
    }

    /**
     * Public and resolved through the ServiceLocator on every call, so a subclass can supply
     * another OrderService.
     */
    public OrderService orderService(){
        return ServiceLocator.getService(OrderService.class);
    }
}
