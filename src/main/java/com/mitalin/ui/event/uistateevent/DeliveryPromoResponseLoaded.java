/*
 * State event carrying a primitive boolean, so it is always true or false.
 */
package com.mitalin.ui.event.uistateevent;

public class DeliveryPromoResponseLoaded implements UiStateEvent {
  private final boolean data;

  public DeliveryPromoResponseLoaded(boolean data) {
    this.data = data;
  }

  public boolean getData() {
    return data;
  }
}
