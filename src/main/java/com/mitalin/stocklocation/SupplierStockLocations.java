/*
 * Lists a supplier's stock locations, querying the service once for each value of the
 * HFS_VIRTUAL_STORE feature flag. When both an address provider and a cached location are given,
 * the flow runs in fixed steps. Each address first stores its latitude and longitude in fields.
 * Next, the cached location's supplier id is stored. Only then does fetchBySupplier read those
 * fields for the query. Without those collaborators, the query uses whatever the fields already
 * hold.
 */
package com.mitalin.stocklocation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.search.UseCase;
import com.mitalin.location.GetMapAddressTask;
import com.mitalin.util2.ApptimizeHelper;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class SupplierStockLocations extends UseCase<List<StockLocation>> {
    @Nullable
    private GetMapAddressTask addressProvider;
    @Nullable
    private CachedStockLocation cachedLocation;
    @NonNull
    private Boolean flag;
    /**
     * Set only by bindSupplierId. Until then it is null, and lat and lon are 0.0.
     */
    private Long supplierId;

    private double lat;
    private double lon;

    public SupplierStockLocations(
        @Nullable GetMapAddressTask addressProvider,
        @Nullable CachedStockLocation cachedLocation,
        @NonNull Boolean flag
    ) {
        this.addressProvider = addressProvider;
        this.cachedLocation = cachedLocation;
        this.flag = flag;
    }

    /**
     * Each emitted flag value starts one query, and concatMap keeps the results in the same order
     * as the flag values.
     */
    public Observable<List<StockLocation>> fetchVirtualStore() {
        return ApptimizeHelper.getFlagObservable(ApptimizeHelper.FeatureFlag.HFS_VIRTUAL_STORE)
                .toObservable()
                .concatMap(this::fetchBySupplier);
    }

    private ObservableSource<List<StockLocation>> bindSupplierId(StockLocation location) throws Exception {
        // Requires location.supplier to be non-null. CachedStockLocation always creates a supplier
        // before emitting.
        this.supplierId = location.supplier.remoteId;
        return fetchVirtualStore();
    }

    private StockLocationService locationService() {
        return ServiceLocator.create(StockLocationService.class);
    }

    /**
     * The flag value arrives as virtual and is sent as the last service argument. Every other
     * argument comes from the fields.
     */
    private ObservableSource<List<StockLocation>> fetchBySupplier(
            Boolean virtual
    ) throws Exception {
        return locationService()
                .fetchStockLocationBySupplier(
                        supplierId,
                        lat,
                        lon,
                        flag,
                        virtual
                )
                .map(response -> response.stockLocations);
    }

    private ObservableSource<StockLocation> applyAddress(Address address) throws Exception {
        // The coordinates must be stored before the cached location is observed, because the later
        // supplier query reads them from these fields.
        this.lat = address.lat;
        this.lon = address.lon;

        return cachedLocation.observe2();
    }

    @Override
    @NonNull
    public Observable<List<StockLocation>> observe2() {
        // On this path supplierId, lat and lon are not set first. They keep their defaults, or
        // values stored by an earlier subscription, since the fields persist between runs.
        if (addressProvider == null || cachedLocation == null) {
            return fetchVirtualStore();
        }

        return addressProvider.observe2()
                .concatMap(this::applyAddress)
                .concatMap(this::bindSupplierId);
    }
}
