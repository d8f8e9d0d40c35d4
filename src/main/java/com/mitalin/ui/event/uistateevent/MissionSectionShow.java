/*
 * UI state event carrying one primitive boolean flag, so it is never null.
 */
package com.mitalin.ui.event.uistateevent;

public class MissionSectionShow implements UiStateEvent {
  private final boolean data;

  public MissionSectionShow(boolean data) {
    this.data = data;
  }

  public boolean getData() {
    return data;
  }
}
