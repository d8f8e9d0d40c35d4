/*
 * Event for removing one LineItem. Because it is an IntentUpdateProduct, handlers of update events
 * receive it too, and it also keeps the line item, order and position itself.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;

public class IntentRemoveLineItem extends IntentUpdateProduct {
  private final LineItem lineItem;
  private final Order order;
  private final int position;

  public IntentRemoveLineItem(LineItem lineItem, Order order, int position) {
    // Passes action type 2, a new total of 0 and the line's quantity as the previous total, so a
    // line of 3 goes from 3 to 0. lineItem must not be null, because it is dereferenced here.
    super(lineItem.convertToProduct(), 2, 0, order, position, lineItem.quantity);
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
