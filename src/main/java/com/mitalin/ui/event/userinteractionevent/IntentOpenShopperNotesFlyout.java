/*
 * Immutable event holding a supplier id and a stock location id. Both are boxed Long, so either
 * one can be null.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenShopperNotesFlyout implements UserInteractionEvent {
  private final Long supplierId;
  private final Long stockLocationId;

  public IntentOpenShopperNotesFlyout(Long supplierId, Long stockLocationId) {
    this.supplierId = supplierId;
    this.stockLocationId = stockLocationId;
  }

  public Long getSupplierId() {
    return supplierId;
  }

  public Long getStockLocationId() {
    return stockLocationId;
  }
}
