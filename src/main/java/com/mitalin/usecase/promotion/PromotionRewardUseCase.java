/*
 * Requests the reward for a promotion by posting a caller-supplied body to the promotion service
 * and emitting the resulting PaymentReward.
 */
package com.mitalin.usecase.promotion;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.GetThisPromotionPostBody;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;
import com.mitalin.snowflakes.hoverfly.services.Promotion.PromotionService;

import io.reactivex.Observable;

public class PromotionRewardUseCase extends UseCase<PaymentReward> {
  
  /**
   * Holds the caller's object itself, not a copy, so changes the caller makes before subscribing
   * go into the request.
   */
  private GetThisPromotionPostBody body;
  
  public PromotionRewardUseCase(GetThisPromotionPostBody body) {
    this.body = body;
    GetThisPromotionPostBody postBody = this.body;
    postBody.orderNumber = body.orderNumber;
    postBody.orderToken = body.orderToken;
    postBody.promotionId = body.promotionId;
  }
  
  @Override
  @NonNull
  public Observable<PaymentReward> observe2() {
    // Sends the stored body on each observe2 call, with no mapping of the result.
    return promotionService().getThisPromotion(body);
  }
  
  /**
   * Public, unlike the lookups in the other promotion use cases, and resolved through
   * ServiceLocator on every call.
   */
  public PromotionService promotionService() {
    return ServiceLocator.service(PromotionService.class);
  }
  
}
