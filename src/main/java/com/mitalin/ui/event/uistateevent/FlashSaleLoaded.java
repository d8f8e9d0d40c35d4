/*
 * State event carrying a boxed Boolean that may be null.
 */
package com.mitalin.ui.event.uistateevent;

public class FlashSaleLoaded implements UiStateEvent {
  private final Boolean data;

  public FlashSaleLoaded(Boolean data) {
    this.data = data;
  }

  public Boolean getData() {
    return data;
  }
}
