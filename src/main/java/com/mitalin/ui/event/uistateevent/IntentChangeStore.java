/*
 * UI state event carrying either a stock location or a supplier, depending on which constructor
 * built it.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Supplier;

public class IntentChangeStore implements UiStateEvent {
  /**
   * Null when built with a supplier.
   */
  private StockLocation stockLocation;
  /**
   * Null when built with a stock location.
   */
  private Supplier supplier;

  public IntentChangeStore(StockLocation stockLocation) {
    this.stockLocation = stockLocation;
  }

  public IntentChangeStore(Supplier supplier) {
    this.supplier = supplier;
  }

  public StockLocation getStockLocation() {
    return stockLocation;
  }

  public Supplier getSupplier() {
    return supplier;
  }
}
