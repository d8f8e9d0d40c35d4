/*
 * Event carrying a single source string, fixed at construction and read back through getSource.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenLoginPage implements UserInteractionEvent {
  private final String source;

  public IntentOpenLoginPage(String source) {
    this.source = source;
  }

  public String getSource() {
    return source;
  }
}
