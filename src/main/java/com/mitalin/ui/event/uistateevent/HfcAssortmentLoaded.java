/*
 * State event carrying a boxed Boolean, so null is possible too.
 */
package com.mitalin.ui.event.uistateevent;

public class HfcAssortmentLoaded implements UiStateEvent {
  private final Boolean data;

  public HfcAssortmentLoaded(Boolean data) {
    this.data = data;
  }

  public Boolean getData() {
    return data;
  }
}
