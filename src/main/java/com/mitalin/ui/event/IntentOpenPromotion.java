/*
 * Event pairing a promotion with a stock location; both fields are final and set only by the one
 * constructor. Neither is checked for null, so handlers receive exactly what the sender passed in.
 */
package com.mitalin.ui.event;

import com.mitalin.snowflakes.hoverfly.models.Promotion;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenPromotion implements UserInteractionEvent {
  private final Promotion promotion;
  private final StockLocation stockLocation;

  public IntentOpenPromotion(Promotion promotion, StockLocation stockLocation) {
    this.promotion = promotion;
    this.stockLocation = stockLocation;
  }

  public Promotion getPromotion() {
    return promotion;
  }

  public StockLocation getStockLocation() {
    return stockLocation;
  }
}
