/*
 * User interaction event carrying one stock location, fixed at construction and returned
 * unchanged; null is accepted.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.StockLocation;

public class IntentOpenChangeStoreDialog implements UserInteractionEvent {
  private final StockLocation stockLocation;

  public IntentOpenChangeStoreDialog(StockLocation stockLocation) {
    this.stockLocation = stockLocation;
  }

  public StockLocation getStockLocation() {
    return stockLocation;
  }
}
