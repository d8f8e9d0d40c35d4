/*
 * State event carrying a boxed Boolean, so it may hold null as well.
 */
package com.mitalin.ui.event.uistateevent;

public class GlobalSearchFlagLoaded implements UiStateEvent {
  private final Boolean data;

  public GlobalSearchFlagLoaded(Boolean data) {
    this.data = data;
  }

  public Boolean getData() {
    return data;
  }
}
