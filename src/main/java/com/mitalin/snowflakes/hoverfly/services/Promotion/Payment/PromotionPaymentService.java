/*
 * Fetches promotion payment data through PromotionPaymentServiceAPI, wrapping each Retrofit call
 * in the base service's observe so callers get either one promotion's card detail or the whole
 * card list as an Observable.
 */
package com.mitalin.snowflakes.hoverfly.services.Promotion.Payment;

import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class PromotionPaymentService extends BaseService<PromotionPaymentServiceAPI, BaseStorage> {
  @Override
  protected Class<PromotionPaymentServiceAPI> serviceClass() {
    return PromotionPaymentServiceAPI.class;
  }

  @Override
  protected BaseStorage provideStorage() {
    // This service provides no storage of its own, so nothing is cached between calls here.
    return null;
  }

  public Observable<PromotionPayment> getPromotionPayment(long promotionId) {
    // The promotion id fills the path of the card detail endpoint.
    return observe(api().getPromotionsCreditCardDetail(promotionId));
  }

  public Observable<PromotionPaymentResponse> getPromotionPayments() {
    // Unlike getPromotionPayment, passes AndroidSchedulers.mainThread() to observe as a second argument.
    return observe(api().getPromotionsCreditCards(), AndroidSchedulers.mainThread());
  }
}
