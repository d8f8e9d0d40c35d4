package com.mitalin.delivery;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;
import com.mitalin.snowflakes.hoverfly.response.SlotResponse;
import com.mitalin.snowflakes.hoverfly.services.Slot.SlotService;

import io.reactivex.Observable;

/**
 * Fetch delivery slot date and timeslot.
 *
 * this fetcher will pass the region id, store id, date and the saved map position (or, when that
 * is empty, the saved coordinate) on to the slots API.
 */
public class DeliverySlotFetcher extends UseCase<SlotResponse> {

    private long storeId;
    private String regionId;
    private String date;

    /**
     * construct the slots fetcher
     * @param regionId The region id
     * @param storeId The store id
     * @param date The requested date
     */
    public DeliverySlotFetcher(String regionId, long storeId, String date) {
        this.storeId = storeId;
        this.date = date;
        this.regionId = regionId;
    }

    /**
     * Get api service for getting slot
     * @return api service for getting slot
     */
    private SlotService getSlotService() {
        return ServiceLocator.getService(SlotService.class);
    }

    @NonNull
    @Override
    public Observable<SlotResponse> observe() {
        // The saved map address is read on each call, so the latest saved position is used.
        Address currentAddress = getSharedPreferencesManager().getMapAddress();
        Double latitude = currentAddress.lat;
        Double longitude = currentAddress.lon;

        // A position of 0,0 counts as not set. It falls back to the saved coordinate only when one
        // exists, otherwise zeros are sent. Each getCoordinate call reads preferences again.
        if (latitude == 0 && longitude == 0 && getCoordinate() != null) {
            latitude = getCoordinate().latitude;
            longitude = getCoordinate().longitude;
        }

        // The API takes its arguments in this order: region, store, date, latitude, longitude.
        return getSlotService().getDeliverySlot(regionId, storeId, date, latitude, longitude);
    }

    public Coordinate getCoordinate() {
        return getSharedPreferencesManager().getCoordinate();
    }

    public SharedPreferencesManager getSharedPreferencesManager() {
        return SharedPreferencesManager.getInstance();
    }
}
