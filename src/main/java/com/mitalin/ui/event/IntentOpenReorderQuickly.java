/*
 * Event built empty and filled through setters; source stays null and tabPosition stays 0 unless
 * they are set before the event is handed on.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenReorderQuickly implements UserInteractionEvent {
  private String source;
  private int tabPosition;

  public IntentOpenReorderQuickly() {}

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public int getTabPosition() {
    return tabPosition;
  }

  public void setTabPosition(int tabPosition) {
    this.tabPosition = tabPosition;
  }
}
