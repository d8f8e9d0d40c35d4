package com.mitalin.stocklocation;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;

import io.reactivex.Observable;

/**
 * Looks up one stock location by code through a StockLocationService.
 */
public class StockLocationById extends UseCase<StockLocation> {

    private String code;

    public StockLocationById(String code) {
        this.code = code;
    }

    @Override
    @NonNull
    public Observable<StockLocation> observe2() {
        // A new service is created from ServiceLocator on every call, and code is passed through
        // unchanged.
        return locationService().fetchStockLocation(code);
    }

    public StockLocationService locationService() {
        return ServiceLocator.create(StockLocationService.class);
    }
}
