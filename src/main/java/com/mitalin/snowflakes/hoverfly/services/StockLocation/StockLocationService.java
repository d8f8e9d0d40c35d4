/*
 * Wraps the stock location and supplier endpoints in Retrofit calls routed through
 * BaseService.observe, and reads the chosen stock location id from StockLocationStorage.
 * fetchNearbyStockLocations is the one call with a side effect. It scans every response it emits
 * for distinct state ids and pushes them into the static cityIdsSubject before subscribers see the
 * response. The other fetches only forward their arguments, and the overloads fill unused query
 * values with null.
 */
package com.mitalin.snowflakes.hoverfly.services.StockLocation;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.response.SupplierResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;

import io.reactivex.Observable;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Stores and suppliers: the stock locations near a point, by supplier or by id, and the
 * suppliers near a point or in the country. The states of the nearby stock locations go to
 * cityIdsSubject, which the newsfeed filters read.
 */
public class StockLocationService extends BaseService<StockLocationService.StockLocationAPI, StockLocationStorage> {

  /**
   * Static and created with an empty list, so every instance of the service shares it. A
   * subscriber gets an empty list until the first nearby fetch succeeds, and the latest list after
   * that. A failed fetch never reaches doOnNext, so the previous list stays in place.
   */
  public static final BehaviorSubject<List<Long>> cityIdsSubject =
      BehaviorSubject.createDefault(new ArrayList<>());

  public interface StockLocationAPI {
    @GET("stock_locations/nearby")
    Observable<StockLocationResponse> fetchNearbyStockLocations(@Query("lat") Double lat,
        @Query("lon") Double lon, @Query("zipcode") String zipcode,
        @Query("remove_bundle") Boolean removeBundle, @Query("sublocality") String sublocality,
        @Query("city") String city, @Query("per_page") Integer perPage,
        @Query("stock_location_id") Long stockLocationId);

    @GET("stock_locations/{stock_location_id}")
    Observable<StockLocation> fetchStockLocation(@Path("stock_location_id") String idOrCode,
        @Query("with_supplier") Boolean withSupplier);

    @GET("suppliers/{supplier_id}/stock_locations")
    Observable<StockLocationResponse> fetchStockLocationBySupplier(@Path("supplier_id") Long supplierId,
        @Query("lat") double lat, @Query("lon") double lon, @Query("flag") Boolean flag,
        @Query("virtual") Boolean virtual);

    @GET("suppliers/nearby")
    Observable<SupplierResponse> fetchNearbySuppliers(@Query("lat") Double lat, @Query("lon") Double lon,
        @Query("customer_id") Long customerId, @Query("filter_enabled") Boolean filterEnabled,
        @Query("top_picks_var") String topPicksVariant, @Query("country_code") String countryCode,
        @Query("hide_repetitive_store") Boolean hideRepetitiveStore,
        @Query("category_store") Boolean categoryStore, @Query("virtual_store") Boolean virtualStore);

    @GET("suppliers")
    Observable<SupplierResponse> fetchSupplierByCountry(@Query("by_country") boolean byCountry);
  }

  @Override
  protected Class<StockLocationAPI> serviceClass() {
    return StockLocationAPI.class;
  }

  @Override
  protected StockLocationStorage provideStorage() {
    // Storage is looked up through ServiceLocator rather than built here.
    return ServiceLocator.getStorage(StockLocationStorage.class);
  }

  public Long currentStockLocationId() {
    return storage().currentStockLocationId();
  }

  public Observable<StockLocationResponse> fetchNearbyStockLocations(Double lat, Double lon, String zipcode,
      Boolean removeBundle, String sublocality, String city, Integer perPage, Long stockLocationId) {
    return observe(api().fetchNearbyStockLocations(lat, lon, zipcode, removeBundle, sublocality,
        city, perPage, stockLocationId))
        .doOnNext(this::publishCityIds);
  }

  /**
   * Keeps each non-null stateId once, in first-seen order: states 7, null, 7, 3 publish [7, 3]. A
   * response with no stock_locations still publishes, and its empty list replaces the previous
   * one.
   */
  private void publishCityIds(StockLocationResponse response) {
    List<Long> cityIds = new ArrayList<>();
    if (response.stockLocations != null) {
      for (StockLocation location : response.stockLocations) {
        if (location.stateId != null && !cityIds.contains(location.stateId)) {
          cityIds.add(location.stateId);
        }
      }
    }
    cityIdsSubject.onNext(cityIds);
  }

  public Observable<StockLocation> fetchStockLocation(String code) {
    // Passing null for with_supplier makes Retrofit drop that query value, so the code is sent
    // alone.
    return observe(api().fetchStockLocation(code, null));
  }

  public Observable<StockLocation> fetchStockLocation(long remoteId) {
    // The numeric id fills the same path segment a code would: 42 requests stock_locations/42.
    return observe(api().fetchStockLocation(String.valueOf(remoteId), null));
  }

  public Observable<StockLocation> fetchStockLocation(long remoteId, boolean withSupplier) {
    return observe(api().fetchStockLocation(String.valueOf(remoteId), withSupplier));
  }

  /**
   * lat and lon are primitive doubles here, so this endpoint always sends coordinates, unlike the
   * nearby calls.
   */
  public Observable<StockLocationResponse> fetchStockLocationBySupplier(Long supplierId, double lat,
      double lon, Boolean flag, Boolean virtual) {
    return observe(api().fetchStockLocationBySupplier(supplierId, lat, lon, flag, virtual));
  }

  public Observable<SupplierResponse> fetchNearbySuppliers(Double lat, Double lon, Long customerId) {
    // Leaves the six filter values null, which Retrofit omits from the query, so only lat, lon and
    // customer_id are sent when they are non-null.
    return fetchNearbySuppliers(lat, lon, customerId, null, null, null, null, null, null);
  }

  public Observable<SupplierResponse> fetchNearbySuppliers(Double lat, Double lon, Long customerId,
      Boolean filterEnabled, String topPicksVariant, String countryCode,
      Boolean hideRepetitiveStore, Boolean categoryStore, Boolean virtualStore) {
    return observe(api().fetchNearbySuppliers(lat, lon, customerId, filterEnabled,
        topPicksVariant, countryCode, hideRepetitiveStore, categoryStore, virtualStore));
  }

  public Observable<SupplierResponse> fetchSupplierByCountry(boolean byCountry) {
    return observe(api().fetchSupplierByCountry(byCountry));
  }
}
