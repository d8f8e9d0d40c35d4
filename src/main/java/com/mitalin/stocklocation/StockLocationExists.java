/*
 * Decides whether stock locations exist near an address. The address is sent as a nearby-locations
 * query, and the response list is reduced to a Boolean. With no locationId, any returned location
 * counts as a match. With a locationId, only a location whose remoteId equals it counts.
 */
package com.mitalin.stocklocation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.search.UseCase;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationResponse;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;
import com.mitalin.util.binder.ServiceBinder;

import org.apache.commons.collections4.CollectionUtils;

import io.reactivex.Observable;

public class StockLocationExists extends UseCase<Boolean> {

    private final Address address;
    @Nullable
    private final Long locationId;
    /**
     * Package-private and not final, so tests can swap the lazily bound service.
     */
    NullSafeUtils.LazyValue<StockLocationService> serviceProvider = ServiceBinder.forService(StockLocationService.class);

    public StockLocationExists(Address address, @Nullable Long locationId) {
        this.address = address;
        this.locationId = locationId;
    }

    @Override
    @NonNull
    public Observable<Boolean> observe2() {
        // The last two arguments switch on locationId. When it is null, 1 and null are sent. When
        // it is given, null and the id are sent.
        return serviceProvider
                .getValue()
                .fetchNearbyStockLocations(
                        address.lat,
                        address.lon,
                        address.zipcode != null ? address.zipcode : NullSafeUtils.mapOrNull(address.subDistrict, subDistrict -> subDistrict.zipcode),
                        true,
                        NullSafeUtils.mapOrNull(address.subDistrict, subDistrict -> subDistrict.name),
                        null,
                        locationId == null ? 1 : null,
                        locationId)
                .map(this::hasMatchingLocation);
    }

    private Boolean hasMatchingLocation(StockLocationResponse stockLocationResponse) throws Exception {
        // A null or empty list gives false, whatever locationId is.
        if (CollectionUtils.isEmpty(stockLocationResponse.stockLocations)) {
            return false;
        }

        // When locationId is null, the default TRUE is returned. Otherwise the ids are compared,
        // for example locationId 7 against remoteIds [3, 7] gives true and against [3] gives
        // false.
        return NullSafeUtils.mapOrDefault(locationId,
                id -> NullSafeUtils.anyMatch(stockLocationResponse.stockLocations, item -> item.remoteId == id.longValue()),
                Boolean.TRUE);
    }
}
