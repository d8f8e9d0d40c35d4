/*
 * Event with an optional section fixed at construction, plus a tab name and source that callers
 * set afterwards through setters, so each of the three may be null.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenNewsfeedList implements UserInteractionEvent {
  private String section;
  private String tabName;
  private String source;

  public IntentOpenNewsfeedList() {}

  /**
   * The only constructor that sets section; the no-arg one leaves it null.
   */
  public IntentOpenNewsfeedList(String section) {
    this.section = section;
  }

  public String getSection() {
    return section;
  }

  public String getTabName() {
    return tabName;
  }

  public void setTabName(String tabName) {
    this.tabName = tabName;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }
}
