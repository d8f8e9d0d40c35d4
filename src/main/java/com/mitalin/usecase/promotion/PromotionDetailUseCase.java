/*
 * Returns the promotion service's detail stream for one promotion id, passing its Promotion values
 * through unchanged.
 */
package com.mitalin.usecase.promotion;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Promotion;
import com.mitalin.snowflakes.hoverfly.services.Promotion.PromotionService;

import io.reactivex.Observable;

public class PromotionDetailUseCase extends UseCase<Promotion> {
  
  /**
   * Set by the constructor and passed to getDetail on every observe2 call.
   */
  private long promotionId;
  
  public PromotionDetailUseCase(long promoId) {
    this.promotionId = promoId;
  }
  
  /**
   * Looked up through ServiceLocator on each call, not cached.
   */
  private PromotionService promotionService() {
    return ServiceLocator.service(PromotionService.class);
  }
  
  @Override
  @NonNull
  public Observable<Promotion> observe2() {
    // No mapping or scheduler is applied, so threading follows the service's own Observable.
    return promotionService().getDetail(promotionId);
  }
}
