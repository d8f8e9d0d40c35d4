/*
 * A single lookup over the stock-location service that is fixed at construction: observe asks for
 * the supplier's stock locations around the stored coordinates. It turns the reply into one
 * location or an error.
 */
package com.mitalin.domain.usecase.stocklocation;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.exception.NoStockLocationException;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;

import io.reactivex.Observable;

/**
 * The supplier's stock location nearest to a point (the first the server returns), or a
 * NoStockLocationException when the supplier has none there.
 */
public class NearbyStockLocationLoader extends UseCase<StockLocation> {
  private final double lat;
  private final double lon;
  private final Long supplierId;
  private final Boolean deliveryInfo;

  public NearbyStockLocationLoader(double lat, double lon, Long supplierId, Boolean deliveryInfo,
      User currentUser) {
    this.lat = lat;
    this.lon = lon;
    this.supplierId = supplierId;
    this.deliveryInfo = deliveryInfo;
  }

  @NonNull
  @Override
  public Observable<StockLocation> observe() {
    // concatMap turns each reply into one item or an error. A null list and an empty list both
    // become NoStockLocationException, so subscribers only ever receive the first entry of a
    // non-empty list.
    return ServiceLocator.getService(StockLocationService.class)
        .fetchStockLocationBySupplier(supplierId, lat, lon, deliveryInfo, false)
        .concatMap(response -> response.stockLocations == null || response.stockLocations.isEmpty()
            ? Observable.<StockLocation>error(new NoStockLocationException())
            : Observable.just(response.stockLocations.get(0)));
  }
}
