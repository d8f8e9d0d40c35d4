/*
 * Loads the list of promotion payments from the payment service. Each response is reduced to its
 * promotions list.
 */
package com.mitalin.usecase.promotion;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;
import com.mitalin.snowflakes.hoverfly.services.Promotion.Payment.PromotionPaymentService;

import io.reactivex.Observable;

import java.util.List;

public class PromotionPaymentsUseCase extends UseCase<List<PromotionPayment>> {
  /**
   * Resolved through ServiceLocator each time observe2 runs.
   */
  private PromotionPaymentService promotionService() {
    return ServiceLocator.service(PromotionPaymentService.class);
  }
  
  @NonNull
  @Override
  public Observable<List<PromotionPayment>> observe2() {
   // Takes no arguments; the map keeps only the promotions list and drops the rest of the
   // response.
   return promotionService().getPromotionPayments()
       .map(response -> response.promotions)
       ;
  }
}
