/*
 * Event carrying one shopping list id; the id is a boxed Long, so a null passed in reaches
 * handlers unchanged.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenInspirationDetail implements UserInteractionEvent {
  private final Long shoppingListId;

  public IntentOpenInspirationDetail(Long shoppingListId) {
    this.shoppingListId = shoppingListId;
  }

  public Long getShoppingListId() {
    return shoppingListId;
  }
}
