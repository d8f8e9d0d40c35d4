package com.mitalin.delivery;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.snowflakes.hoverfly.services.Slot.SlotService;

import io.reactivex.Observable;

/**
 * Fetch on-demand slots for a given store and date. this fetcher will pass the store-id & date
 * on to the slots API.
 *
 * the output is an individual slot model.
 */
public class OnDemandSlotsFetcher extends UseCase<Slot> {
    
    /**
     * Both values are fixed at construction. The date string goes to the API as given, with no
     * parsing here.
     */
    private long storeId;
    private String date;

    /**
     * construct the slots fetcher
     * @param storeId The store id
     * @param date The requested date
     */
    public OnDemandSlotsFetcher(long storeId, String date) {
        this.storeId = storeId;
        this.date = date;
    }

    private SlotService getSlotService() {
        return ServiceLocator.getService(SlotService.class);
    }

    @NonNull
    @Override
    public Observable<Slot> observe() {
        // The service is looked up on each call. Errors from the slots API reach the subscriber
        // unchanged.
        return getSlotService().getOnDemandSlots(storeId, date);
    }
}
