/*
 * User interaction event carrying one stock location, stored at construction and returned by
 * reference; null is passed through unchecked.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.StockLocation;

public class IntentDismissDialogFragment implements UserInteractionEvent {
  private final StockLocation stockLocation;

  public IntentDismissDialogFragment(StockLocation stockLocation) {
    this.stockLocation = stockLocation;
  }

  public StockLocation getStockLocation() {
    return stockLocation;
  }
}
