/*
 * UI state event wrapping one stock location, stored at construction and returned by reference.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.StockLocation;

public class StockLocationLoaded implements UiStateEvent {
  private final StockLocation data;

  public StockLocationLoaded(StockLocation data) {
    this.data = data;
  }

  public StockLocation getData() {
    return data;
  }
}
