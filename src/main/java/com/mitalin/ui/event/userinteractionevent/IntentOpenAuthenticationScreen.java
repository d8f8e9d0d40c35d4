/*
 * User interaction event carrying one stock location, set once in the constructor and returned by
 * reference without null checks.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.StockLocation;

public class IntentOpenAuthenticationScreen implements UserInteractionEvent {
  private final StockLocation stockLocation;

  public IntentOpenAuthenticationScreen(StockLocation stockLocation) {
    this.stockLocation = stockLocation;
  }

  public StockLocation getStockLocation() {
    return stockLocation;
  }
}
