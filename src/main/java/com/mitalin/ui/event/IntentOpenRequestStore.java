/*
 * Field-less event; getInstance creates a new object per call rather than sharing one.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenRequestStore implements UserInteractionEvent {
  public IntentOpenRequestStore() {}

  public static IntentOpenRequestStore getInstance() {
    return new IntentOpenRequestStore();
  }
}
