/*
 * Immutable event naming one line item, the order number string it belongs to and an int position,
 * all set once at construction.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.LineItem;

public class IntentOpenShopperNotesDialog implements UserInteractionEvent {
  private final LineItem lineItem;
  private final String orderNumber;
  /**
   * Plain int with no null state, so the sender must always supply a position.
   */
  private final int position;

  public IntentOpenShopperNotesDialog(LineItem lineItem, String orderNumber, int position) {
    this.lineItem = lineItem;
    this.orderNumber = orderNumber;
    this.position = position;
  }

  public LineItem getLineItem() {
    return lineItem;
  }

  public String getOrderNumber() {
    return orderNumber;
  }

  public int getPosition() {
    return position;
  }
}
