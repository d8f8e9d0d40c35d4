/*
 * One Retrofit GET, routed through BaseService.observe, with no local storage behind it.
 */
package com.mitalin.snowflakes.hoverfly.services.delivery;

import com.mitalin.snowflakes.hoverfly.models.PromoDeliveryResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Whether a delivery promotion code applies.
 */
public class DeliveryService extends BaseService<DeliveryService.DeliveryAPI, BaseStorage> {

  public interface DeliveryAPI {
    @GET("promotions/delivery/eligibility")
    Observable<PromoDeliveryResponse> getEligibilityPromoDelivery(@Query("code") String promoCode);
  }

  @Override
  protected Class<DeliveryAPI> serviceClass() {
    return DeliveryAPI.class;
  }

  @Override
  protected BaseStorage provideStorage() {
    // No storage is kept, so this returns null.
    return null;
  }

  /**
   * The code travels as the code query value; Retrofit leaves a null code out of the URL.
   */
  public Observable<PromoDeliveryResponse> getEligibilityPromoDelivery(String promoCode) {
    return observe(api().getEligibilityPromoDelivery(promoCode));
  }
}
