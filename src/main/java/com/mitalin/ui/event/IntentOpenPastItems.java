/*
 * Event carrying a required stock location id, plus an optional name and supplier id that callers
 * set after construction.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenPastItems implements UserInteractionEvent {
  private final long stockLocationId;
  private String stockLocationName;
  /**
   * Boxed, so it stays null unless setSupplierId is called, unlike the primitive stockLocationId,
   * which always holds a number.
   */
  private Long supplierId;

  public IntentOpenPastItems(long stockLocationId) {
    this.stockLocationId = stockLocationId;
  }

  public long getStockLocationId() {
    return stockLocationId;
  }

  public String getStockLocationName() {
    return stockLocationName;
  }

  public void setStockLocationName(String stockLocationName) {
    this.stockLocationName = stockLocationName;
  }

  public Long getSupplierId() {
    return supplierId;
  }

  public void setSupplierId(Long supplierId) {
    this.supplierId = supplierId;
  }
}
