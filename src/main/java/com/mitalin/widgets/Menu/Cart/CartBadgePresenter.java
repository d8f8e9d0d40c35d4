/*
 * Counts the items in a cart and pushes that count to its output whenever the event bus reports a
 * current-order change or a refresh is requested. registerListener and unregisterListener must be
 * paired, since the same listener instance is added and removed. getCartQuantity picks the order,
 * countItems sizes it, and updateBadge hands the total to the output's onTabSelected.
 */
package com.mitalin.widgets.Menu.Cart;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.base.mvp.TabCallbacks;
import com.mitalin.common.AppEventBus;
import com.mitalin.events.EventListener;
import com.mitalin.snowflakes.hoverfly.models.Order;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class CartBadgePresenter extends BaseInteractor<TabCallbacks> {
  private String orderNumber;
  /**
   * Recomputes the whole count on every current-order event and ignores the event's value.
   */
  EventListener changeListener = new EventListener() {
    @Override public void onHappened(Object subscriber, AppEventBus.EventType eventType, Object value) {
      updateBadge(getCartQuantity());
    }
  };

  private void updateBadge(int count) {
    getOutput().onTabSelected(count);
  }

  protected void registerListener() {
    getApplication().getEventBus().addCurrentOrderListener(changeListener);
  }

  public int getCartQuantity() {
    // Without an order number the current order is counted
    if (StringUtils.isEmpty(orderNumber))
      return countItems(getApplication().getCurrentOrder());
    else
      return countItems(getApplication().getOrderByNumber(orderNumber));
  }

  public int countItems(Order order) {
    if (order == null) return 0;

    // Adds the number of variantQuantities entries to the editing cart's counter for this order
    // number; e.g. 3 entries and a counter of 2 give 5. A null collection counts as 0.
    return CollectionUtils.size(order.variantQuantities) + getApplication().getEditingCart(order.number).getNewAddedRemovedItemCounter();
  }

  protected void refreshBadge() {
    updateBadge(getCartQuantity());
  }

  protected void unregisterListener() {
    getApplication().getEventBus().removeCurrentOrderListener(changeListener);
  }
}
