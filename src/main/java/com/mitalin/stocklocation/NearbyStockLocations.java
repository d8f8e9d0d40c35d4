/*
 * Asks the stock location service for locations near an address and emits the list from the
 * response. The service receives the address coordinates, a zip code and a sub-district name, each
 * taken from the address with null fallbacks.
 */
package com.mitalin.stocklocation;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;

import io.reactivex.Observable;

import java.util.List;

public class NearbyStockLocations extends UseCase<List<StockLocation>> {
    private Address address;

    public NearbyStockLocations(Address address) {
        this.address = address;
    }

    private StockLocationService locationService() {
        return ServiceLocator.create(StockLocationService.class);
    }

    @Override
    @NonNull
    public Observable<List<StockLocation>> observe2() {
        // The fourth argument is always true and the last three are always null here.
        return locationService().fetchNearbyStockLocations(
                address.lat,
                address.lon,
                getAddressZipCode(),
                true,
                getAddressSubDistrict(),
                null,
                null,
                null
        ).map(response -> response.stockLocations);
    }

    /**
     * Picks the first zip code available. For example, an address with a null zipcode and a
     * sub-district with zipcode "X" gives "X". When both are missing, the result is null.
     */
    private String getAddressZipCode() {
        if (address.zipcode != null) {
            return address.zipcode;
        } else if (address.subDistrict != null) {
            return address.subDistrict.zipcode;
        }

        return null;
    }

    /**
     * Null when the address has no sub-district.
     */
    private String getAddressSubDistrict() {
        return address.subDistrict != null ? address.subDistrict.name : null;
    }
}
