package com.mitalin.search.repository;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.response.SupplierResponse;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;

import io.reactivex.Observable;

/**
 * @see com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService#fetchSupplierByCountry
 */

public class SupplierByCountryTask extends UseCase<SupplierResponse> {
  private StockLocationService getStockLocationService() {
    return ServiceLocator.getService(StockLocationService.class);
  }

  @NonNull
  @Override
  public Observable<SupplierResponse> observe2() {
    // The service stream is returned as is, without execute, so scheduling and errors are whatever
    // fetchSupplierByCountry provides.
    return getStockLocationService().fetchSupplierByCountry(true);
  }
}
