/*
 * Asks the promotion service whether the flash sale for one promotion id is valid and emits that
 * flag as a Boolean.
 */
package com.mitalin.usecase.promotion;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.services.Promotion.PromotionService;

import io.reactivex.Observable;

public class FlashSaleStatusUseCase extends UseCase<Boolean> {
  
  /**
   * Set once by the constructor and sent with every status request.
   */
  private long promotionId;
  
  public FlashSaleStatusUseCase(long promotionId) {
    this.promotionId = promotionId;
  }
  
  /**
   * Looked up through ServiceLocator on each call, not cached.
   */
  private PromotionService promotionService() {
    return ServiceLocator.service(PromotionService.class);
  }
  
  @Override
  @NonNull
  public Observable<Boolean> observe2() {
    // Reduces each service response to its valid field, so subscribers see only the flag.
    return promotionService().getFlashSaleStatus(promotionId)
        .map(response -> response.valid)
        ;
  }
}
