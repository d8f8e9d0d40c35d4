/*
 * UI state event with an optional tag string.
 */
package com.mitalin.ui.event.uistateevent;

public class OnPopupDismissed implements UiStateEvent {
  private String tag;

  /**
   * Leaves the tag null, so getTag returns null.
   */
  public OnPopupDismissed() {}

  public OnPopupDismissed(String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return tag;
  }
}
