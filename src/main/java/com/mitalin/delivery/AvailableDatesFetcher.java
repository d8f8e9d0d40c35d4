package com.mitalin.delivery;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.services.Slot.SlotService;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

/**
 * Use case to retrieve the available dates of a store from the slot service.
 */
public class AvailableDatesFetcher extends UseCase<List<Date>> {

    /**
     * A boxed id is passed on as is to the slot service.
     */
    private Long storeId;

    public AvailableDatesFetcher(Long storeId) {
        this.storeId = storeId;
    }

    /**
     * Retrieve slot service.
     * @return slot service
     */
    private SlotService getSlotService() {
        return ServiceLocator.getService(SlotService.class);
    }

    @NonNull
    @Override
    public Observable<List<Date>> observe() {
        // The response is unwrapped to its date list. A null list fails the stream, since RxJava's
        // map may not return null.
        return getSlotService().getAvailableDates(storeId).map(value -> value.availableDates);
    }
}
