/*
 * Declares the Retrofit endpoints for promotion credit cards, each returning an RxJava Observable:
 * a list of all of them, and one promotion's card detail.
 */
package com.mitalin.snowflakes.hoverfly.services.Promotion.Payment;

import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PromotionPaymentServiceAPI {
  @GET("promotions/credit_cards")
  Observable<PromotionPaymentResponse> getPromotionsCreditCards();

  @GET("promotions/{promotion_id}/cc_detail")
  Observable<PromotionPayment> getPromotionsCreditCardDetail(@Path("promotion_id") long promotionId);
}
