/*
 * Declares two Retrofit endpoints and exposes each through BaseService.observe. A GET lists the
 * packagings for an order and country, and a form-encoded PUT sets one packaging on an order,
 * identified by its number, and returns the updated Order.
 */
package com.mitalin.snowflakes.hoverfly.services.Packaging;

import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.response.PackagingListResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The packaging choices of an order and setting one on it.
 */
public class PackagingService extends BaseService<PackagingService.PackagingAPI, BaseStorage> {

  public interface PackagingAPI {
    @GET("packagings")
    Observable<PackagingListResponse> getListPackaging(@Query("order_id") Long orderId,
        @Query("country_code") String countryCode);

    @FormUrlEncoded
    @PUT("v3/orders/{orderNumber}/packaging")
    Observable<Order> addPackaging(@Path("orderNumber") String orderNumber,
        @Field("packaging_id") Long packagingId);
  }

  @Override
  protected Class<PackagingAPI> serviceClass() {
    return PackagingAPI.class;
  }

  @Override
  protected BaseStorage provideStorage() {
    // This service keeps nothing locally, so it provides no storage.
    return null;
  }

  /**
   * Retrofit drops a null order_id or country_code from the query string.
   */
  public Observable<PackagingListResponse> getListPackaging(Long orderId, String countryCode) {
    return observe(api().getListPackaging(orderId, countryCode));
  }

  /**
   * orderNumber fills the {orderNumber} path segment of the v3 route, and packagingId is sent as
   * the packaging_id form field.
   */
  public Observable<Order> addPackaging(String orderNumber, Long packagingId) {
    return observe(api().addPackaging(orderNumber, packagingId));
  }
}
