/*
 * Immutable event holding the tab name passed to its constructor, which getTabName returns.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenNewsfeedTab implements UserInteractionEvent {
  private final String tabName;

  public IntentOpenNewsfeedTab(String tabName) {
    this.tabName = tabName;
  }

  public String getTabName() {
    return tabName;
  }
}
