/*
 * Event carrying an order and, optionally, a stock location id.
 */
package com.mitalin.ui.event;

import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenPastOrder implements UserInteractionEvent {
  private final Order order;
  /**
   * Stays 0 when the one-argument constructor is used, because a primitive long cannot be null.
   */
  private long stockLocationId;

  public IntentOpenPastOrder(Order order) {
    this.order = order;
  }

  public IntentOpenPastOrder(Order order, long stockLocationId) {
    this.order = order;
    this.stockLocationId = stockLocationId;
  }

  public Order getOrder() {
    return order;
  }

  public long getStockLocationId() {
    return stockLocationId;
  }
}
