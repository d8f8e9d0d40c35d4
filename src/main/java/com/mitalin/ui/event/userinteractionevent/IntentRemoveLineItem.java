package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;

public class IntentRemoveLineItem implements UserInteractionEvent {
  private final LineItem lineItem;
  private final Order order;
  private final int position;

  public IntentRemoveLineItem(LineItem lineItem, Order order, int position) {
    this.lineItem = lineItem;
    this.order = order;
    this.position = position;
  }

  public LineItem getLineItem() {
    return lineItem;
  }

  public Order getOrder() {
    return order;
  }

  public int getPosition() {
    return position;
  }
}
