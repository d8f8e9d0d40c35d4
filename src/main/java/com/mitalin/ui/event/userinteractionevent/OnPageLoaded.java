/*
 * Immutable event holding one pageLoaded flag, fixed when the event is built.
 */
package com.mitalin.ui.event.userinteractionevent;

public class OnPageLoaded implements UserInteractionEvent {
  private final boolean pageLoaded;

  public OnPageLoaded(boolean pageLoaded) {
    this.pageLoaded = pageLoaded;
  }

  public boolean isPageLoaded() {
    return pageLoaded;
  }
}
