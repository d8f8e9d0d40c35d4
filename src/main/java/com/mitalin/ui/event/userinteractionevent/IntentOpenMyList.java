/*
 * Event with an optional source string, which stays null until setSource is called, since the
 * no-argument constructor sets nothing.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenMyList implements UserInteractionEvent {
  private String source;

  public IntentOpenMyList() {}

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }
}
