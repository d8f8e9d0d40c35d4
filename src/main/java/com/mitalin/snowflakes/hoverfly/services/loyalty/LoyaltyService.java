/*
 * Two loyalty GETs keyed by stock location, each routed through BaseService.observe, with no local
 * storage behind them.
 */
package com.mitalin.snowflakes.hoverfly.services.loyalty;

import com.mitalin.snowflakes.hoverfly.models.MaxRedeemPoint;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user's loyalty points: the raw loyalty body (cached by LoyaltyRequest) and the most points
 * an order may redeem.
 */
public class LoyaltyService extends BaseService<LoyaltyService.LoyaltyAPI, BaseStorage> {

  public interface LoyaltyAPI {
    /**
     * Returns the raw OkHttp ResponseBody rather than a parsed model. The body can be read only
     * once, and whoever consumes it should close it.
     */
    @GET("loyalty")
    Observable<ResponseBody> getLoyaltyInfo(@Query("stock_location_id") Long stockLocationId);

    /**
     * Takes the stock location id as a String, unlike getLoyaltyInfo's Long; both end up as the
     * same stock_location_id query value.
     */
    @GET("loyalty/max_redeem_points")
    Observable<MaxRedeemPoint> getMaxRedeemPoints(@Query("stock_location_id") String stockLocationId);
  }

  @Override
  protected Class<LoyaltyAPI> serviceClass() {
    return LoyaltyAPI.class;
  }

  @Override
  protected BaseStorage provideStorage() {
    return null;
  }

  public Observable<ResponseBody> getLoyaltyInfo(Long stockLocationId) {
    return observe(api().getLoyaltyInfo(stockLocationId));
  }

  public Observable<MaxRedeemPoint> getMaxRedeemPoints(String stockLocationId) {
    return observe(api().getMaxRedeemPoints(stockLocationId));
  }
}
