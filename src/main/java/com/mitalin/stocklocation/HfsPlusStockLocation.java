/*
 * Fetches a single stock location for a supplier near a fixed latitude and longitude.
 * HfsPlusFeatureLoader first emits HfsPlusSelection values, and each one triggers one
 * StockLocationService lookup, run in order. A selection can swap in a different supplier id for
 * that lookup. Each lookup yields the first location returned, or a NoStockLocationException error
 * when none come back.
 */
package com.mitalin.stocklocation;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.search.UseCase;
import com.mitalin.ui.hfsplus.HfsPlusFeatureLoader;
import com.mitalin.exception.NoStockLocationException;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;
import com.mitalin.ui.event.uistateevent.HfsPlusSelection;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class HfsPlusStockLocation extends UseCase<StockLocation> {
    @NonNull
    private Long supplierId;
    @NonNull
    private double lat;
    @NonNull
    private double lon;
    /**
     * Passed through unchanged as the fourth argument of fetchStockLocationBySupplier.
     */
    @NonNull
    private Boolean flag;
    private User user;

    public HfsPlusStockLocation(
        @NonNull double lat,
        @NonNull double lon,
        @NonNull Long supplierId,
        Boolean flag,
        User user
    ) {
        this.lat = lat;
        this.lon = lon;
        this.supplierId = supplierId;
        this.flag = flag;
        this.user = user;
    }

    private StockLocationService locationService() {
        return ServiceLocator.create(StockLocationService.class);
    }

    /**
     * supplierId is replaced only when the feature flag is on and the selection check passes. The
     * replacement applies to this fetch only; the instance keeps the original supplier.
     */
    private ObservableSource<StockLocation> fetchHfsPlusLocation(HfsPlusSelection selection) throws Exception {
        Long chosenSupplierId = supplierId;
        // BooleanUtils.isTrue treats a null choice as false, so a missing value keeps the
        // constructor's supplier.
        if (selection.isFeatureFlagOn() && org.apache.commons.lang3.BooleanUtils.isTrue(selection.getChooseHfsPlus())) {
            chosenSupplierId = selection.getHfsPlusSupplierId();
        }

        // The selection's feature flag state is also passed to the service as its last argument.
        return locationService()
                .fetchStockLocationBySupplier(chosenSupplierId, lat, lon, flag, selection.isFeatureFlagOn())
                .flatMap(response -> {
                    final List<StockLocation> locations = response.stockLocations;

                    // A null list and an empty list both end the stream with
                    // NoStockLocationException.
                    if (locations == null || locations.isEmpty()) {
                        return Observable.error(new NoStockLocationException());
                    } else {
                        // Only the first location is used. Any others in the response are dropped.
                        return Observable.just(response.stockLocations.get(0));
                    }
                });
    }

    @Override
    @NonNull
    public Observable<StockLocation> observe2() {
        // concatMap waits for each lookup to finish before starting the next, so results follow
        // the order of the selections.
        return createSelectionSource()
                .observe2()
                .concatMap(this::fetchHfsPlusLocation);
    }

    /**
     * Public so tests can override it. The loader receives null as its first argument, along with
     * this instance's user.
     */
    @VisibleForTesting
    public HfsPlusFeatureLoader createSelectionSource() {
        return new HfsPlusFeatureLoader(null, user);
    }
}
