/*
 * Immutable event holding a source string that is fixed at construction and returned by getSource.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenOrderList implements UserInteractionEvent {
  private final String source;

  public IntentOpenOrderList(String source) {
    this.source = source;
  }

  public String getSource() {
    return source;
  }
}
