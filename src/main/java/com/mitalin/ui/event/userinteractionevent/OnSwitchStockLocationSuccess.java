/*
 * Immutable event holding the StockLocation passed to its constructor, which getStockLocation
 * returns as the same reference.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.StockLocation;

public class OnSwitchStockLocationSuccess implements UserInteractionEvent {
  private final StockLocation stockLocation;

  public OnSwitchStockLocationSuccess(StockLocation stockLocation) {
    this.stockLocation = stockLocation;
  }

  public StockLocation getStockLocation() {
    return stockLocation;
  }
}
