/*
 * User interaction event carrying a promotion type string, stored and returned as given without
 * validation.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentChangeBestDealFilter implements UserInteractionEvent {
  private final String promotionType;

  public IntentChangeBestDealFilter(String promotionType) {
    this.promotionType = promotionType;
  }

  public String getPromotionType() {
    return promotionType;
  }
}
