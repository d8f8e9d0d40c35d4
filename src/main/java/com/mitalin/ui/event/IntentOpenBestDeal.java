/*
 * User interaction event that carries either a stock location id or a promotion type, depending on
 * the constructor used. The other field keeps its default value, 0 or null.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenBestDeal implements UserInteractionEvent {
  private long stockLocationId;
  private String promotionType;

  public IntentOpenBestDeal(long stockLocationId) {
    this.stockLocationId = stockLocationId;
  }

  public IntentOpenBestDeal(String promotionType) {
    this.promotionType = promotionType;
  }

  public long getStockLocationId() {
    return stockLocationId;
  }

  public String getPromotionType() {
    return promotionType;
  }
}
