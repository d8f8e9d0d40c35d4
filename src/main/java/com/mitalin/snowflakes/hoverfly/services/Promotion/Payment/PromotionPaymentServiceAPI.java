package com.mitalin.snowflakes.hoverfly.services.Promotion.Payment;

import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;

import g.b.p;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * promotions/credit_cards returns a wrapped list, not a bare array.
 */
public interface PromotionPaymentServiceAPI {
  @GET("promotions/credit_cards")
  p<PromotionPaymentResponse> getPromotionsCreditCards();

  @GET("promotions/{promotion_id}/cc_detail")
  p<PromotionPayment> getPromotionsCreditCardDetail(@Path("promotion_id") long promotionId);
}
