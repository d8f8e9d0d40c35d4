/*
 * Asks LoyaltyService, which is looked up through ServiceLocator on each observe2 call, for the
 * maximum redeemable points at one stock location, and returns that Observable unchanged.
 */
package com.mitalin.f.a.loyalty;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.MaxRedeemPoint;
import com.mitalin.snowflakes.hoverfly.services.loyalty.LoyaltyService;

import io.reactivex.Observable;

public class MaxRedeemPointRequest extends UseCase<MaxRedeemPoint> {

  @NonNull
  private String stockLocationId;

  public MaxRedeemPointRequest(@NonNull String stockLocationId) {
    this.stockLocationId = stockLocationId;
  }

  @NonNull
  @Override
  public Observable<MaxRedeemPoint> observe2() {
    return getLoyaltyService()
        .getMaxRedeemPoints(stockLocationId);
  }

  private LoyaltyService getLoyaltyService() {
    return ServiceLocator.get(LoyaltyService.class);
  }
}
