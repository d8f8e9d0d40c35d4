/*
 * Wraps the promotion endpoints of PromotionServiceAPI in the base service's observe. These calls
 * claim a promotion, check flash sale status, load a promotion's detail and check which vouchers
 * apply to an order. No storage is provided, so each method passes its arguments straight to one
 * API call.
 */
package com.mitalin.snowflakes.hoverfly.services.Promotion;

import com.mitalin.snowflakes.hoverfly.models.FlashSaleStatusResponse;
import com.mitalin.snowflakes.hoverfly.models.GetThisPromotionPostBody;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;
import com.mitalin.snowflakes.hoverfly.models.Promotion;
import com.mitalin.snowflakes.hoverfly.models.PromotionList;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class PromotionService extends BaseService<PromotionServiceAPI, BaseStorage> {
  @Override
  protected Class<PromotionServiceAPI> serviceClass() {
    return PromotionServiceAPI.class;
  }

  @Override
  protected BaseStorage provideStorage() {
    return null;
  }

  public Observable<PaymentReward> getThisPromotion(GetThisPromotionPostBody body) {
    return observe(api().getThisPromotion(body));
  }

  public Observable<FlashSaleStatusResponse> getFlashSaleStatus(long promotionId) {
    return observe(api().getFlashSaleStatus(promotionId));
  }

  public Observable<Promotion> getDetail(long promotionId) {
    // Unlike the other calls here, this one passes AndroidSchedulers.mainThread() to observe as a second argument.
    return observe(api().getDetail(promotionId), AndroidSchedulers.mainThread());
  }

  public Observable<PromotionList> getEligibilityPromoList(String orderNumber, PromotionList promotionList) {
    // Calls apiOrder instead of api like the other methods. The order number and the caller's list
    // are sent, and a PromotionList comes back.
    return observe(apiOrder().getEligibilityPromoList(orderNumber, promotionList));
  }
}
