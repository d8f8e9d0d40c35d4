/*
 * UI state event bundling an order, an editing-cart-in-progress value and an optional list of line
 * items; the constructor used decides whether the list is set.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import java.util.List;

public class OrderLoaded implements UiStateEvent {
  private final Order order;
  private final EditingCartInProgress editingCartInProgress;
  /**
   * Not final: stays null when the two-argument constructor is used.
   */
  private List<LineItem> oosListLineItem;

  public OrderLoaded(Order order, EditingCartInProgress editingCartInProgress) {
    this.order = order;
    this.editingCartInProgress = editingCartInProgress;
  }

  public OrderLoaded(Order order, EditingCartInProgress editingCartInProgress, List<LineItem> oosListLineItem) {
    this.order = order;
    this.editingCartInProgress = editingCartInProgress;
    this.oosListLineItem = oosListLineItem;
  }

  public Order getOrder() {
    return order;
  }

  public EditingCartInProgress getEditingCartInProgress() {
    return editingCartInProgress;
  }

  /**
   * May return null, so check before iterating.
   */
  public List<LineItem> getOosListLineItem() {
    return oosListLineItem;
  }
}
