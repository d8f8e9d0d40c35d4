/*
 * Declares the Retrofit endpoints for promotions, each returning an RxJava Observable: two GETs
 * keyed by promotion id in the path, and two POSTs that send a request body.
 */
package com.mitalin.snowflakes.hoverfly.services.Promotion;

import com.mitalin.snowflakes.hoverfly.models.FlashSaleStatusResponse;
import com.mitalin.snowflakes.hoverfly.models.GetThisPromotionPostBody;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;
import com.mitalin.snowflakes.hoverfly.models.Promotion;
import com.mitalin.snowflakes.hoverfly.models.PromotionList;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PromotionServiceAPI {
  @GET("promotions/{promotion_id}/valid")
  Observable<FlashSaleStatusResponse> getFlashSaleStatus(@Path("promotion_id") long promotionId);

  @GET("promotions/{promotion_id}/detail")
  Observable<Promotion> getDetail(@Path("promotion_id") long promotionId);

  /**
   * The order number goes in the query string and the promotion list in the request body, so one
   * call carries both.
   */
  @POST("promotions/vouchers")
  Observable<PromotionList> getEligibilityPromoList(@Query("order_number") String orderNumber, @Body PromotionList body);

  @POST("payments/get_this_promotion")
  Observable<PaymentReward> getThisPromotion(@Body GetThisPromotionPostBody body);
}
