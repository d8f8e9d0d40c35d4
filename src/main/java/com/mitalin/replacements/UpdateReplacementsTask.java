/*
 * Sends a batch of replacement updates for an order to OrderService.updateReplacements and emits
 * the UpdateReplacementResponse it returns. The order number and the UpdateReplacements are fixed
 * at construction and read only when observe runs.
 */
package com.mitalin.replacements;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.UpdateReplacements;
import com.mitalin.snowflakes.hoverfly.response.UpdateReplacementResponse;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import io.reactivex.Observable;

public class UpdateReplacementsTask extends UseCase<UpdateReplacementResponse> {

    private String orderNumber;
    private UpdateReplacements updates;

    public UpdateReplacementsTask(String orderNumber, UpdateReplacements updates) {
        this.orderNumber = orderNumber;
        this.updates = updates;
    }

    @NonNull
    @Override
    public Observable<UpdateReplacementResponse> observe() {
        return orderService().updateReplacements(orderNumber, updates);
    }

    /**
     * Looked up again through the ServiceLocator on every observe call.
     */
    public OrderService orderService(){
        return ServiceLocator.getService(OrderService.class);
    }
}
