/*
 * UI state event carrying a boxed Boolean, so its value may also be null.
 */
package com.mitalin.ui.event.uistateevent;

public class LoyaltyVoucherLoaded implements UiStateEvent {
  private final Boolean data;

  public LoyaltyVoucherLoaded(Boolean data) {
    this.data = data;
  }

  public Boolean getData() {
    return data;
  }
}
