/*
 * Exposes the stock-location slot endpoints as Retrofit calls. Each public method forwards its
 * arguments to the matching SlotAPI method and passes the resulting Observable through
 * BaseService.observe.
 */
package com.mitalin.snowflakes.hoverfly.services.Slot;

import com.mitalin.snowflakes.hoverfly.models.FleetUtilizationAvailabilityResponse;
import com.mitalin.snowflakes.hoverfly.models.OnDemandConfig;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.snowflakes.hoverfly.response.SlotResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Delivery slots of a store: the dates that have slots, the slots of a date, the on-demand
 * (express) slots and settings, and the fleet's availability.
 */
public class SlotService extends BaseService<SlotService.SlotAPI, BaseStorage> {

  public static class AvailableDates {
    /**
     * Gson fills this from the response's available_dates array.
     */
    @SerializedName("available_dates")
    public List<Date> availableDates;
  }

  public interface SlotAPI {
    @GET("stock_locations/{stock_location_id}/available_dates")
    Observable<AvailableDates> getAvailableDates(@Path("stock_location_id") Long stockLocationId);

    /**
     * Retrofit leaves a null region_id, date, lat or lon out of the query string.
     */
    @GET("stock_locations/{stock_location_id}/slots")
    Observable<SlotResponse> getDeliverySlot(@Path("stock_location_id") long stockLocationId,
        @Query("region_id") String regionId, @Query("date") String date,
        @Query("lat") Double latitude, @Query("lon") Double longitude);

    @GET("stock_locations/{stock_location_id}/on_demand_slots")
    Observable<Slot> getOnDemandSlots(@Path("stock_location_id") long stockLocationId,
        @Query("date") String date);

    @GET("stock_locations/{stock_location_id}/on_demand_config")
    Observable<OnDemandConfig> getOnDemandConfig(@Path("stock_location_id") long stockLocationId);

    @GET("stock_locations/{stock_location_id}/fleet_utilization_availability")
    Observable<FleetUtilizationAvailabilityResponse> getFleetUtilizationAvailability(
        @Path("stock_location_id") long stockLocationId);
  }

  @Override
  protected Class<SlotAPI> serviceClass() {
    return SlotAPI.class;
  }

  @Override
  protected BaseStorage provideStorage() {
    // No local storage backs slot data, so nothing here caches a response.
    return null;
  }

  /**
   * The id is boxed but fills a path segment, so a caller must pass a non-null value.
   */
  public Observable<AvailableDates> getAvailableDates(Long stockLocationId) {
    return observe(api().getAvailableDates(stockLocationId));
  }

  /**
   * Takes regionId first, while SlotAPI takes stockLocationId first. The call below reorders them,
   * so keep both orders in mind when adding parameters.
   */
  public Observable<SlotResponse> getDeliverySlot(String regionId, long stockLocationId, String date,
      Double latitude, Double longitude) {
    return observe(api().getDeliverySlot(stockLocationId, regionId, date, latitude, longitude));
  }

  /**
   * Unlike getDeliverySlot, this sends only the date, with no region or coordinates, and the
   * response is a single Slot.
   */
  public Observable<Slot> getOnDemandSlots(long stockLocationId, String date) {
    return observe(api().getOnDemandSlots(stockLocationId, date));
  }

  public Observable<OnDemandConfig> getOnDemandConfig(long stockLocationId) {
    return observe(api().getOnDemandConfig(stockLocationId));
  }

  public Observable<FleetUtilizationAvailabilityResponse> getFleetUtilizationAvailability(long stockLocationId) {
    return observe(api().getFleetUtilizationAvailability(stockLocationId));
  }
}
