/*
 * Fetches the on-demand delivery configuration for one store: the store id fixed at construction
 * goes to the slot service, which is resolved on each observe call, and that service's observable
 * is returned as is.
 */
package com.mitalin.delivery;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.OnDemandConfig;
import com.mitalin.snowflakes.hoverfly.services.Slot.SlotService;

import io.reactivex.Observable;

public class OnDemandConfigFetcher extends UseCase<OnDemandConfig> {

    private long storeId;

    public OnDemandConfigFetcher(long storeId) {
        this.storeId = storeId;
    }

    private SlotService getSlotService() {
        return ServiceLocator.getService(SlotService.class);
    }

    @NonNull
    @Override
    public Observable<OnDemandConfig> observe() {
        return getSlotService().getOnDemandConfig(storeId);
    }
}
