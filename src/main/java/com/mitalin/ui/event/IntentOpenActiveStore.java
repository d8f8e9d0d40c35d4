/*
 * Empty user interaction event; subscribers react to its type.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenActiveStore implements UserInteractionEvent {
  public IntentOpenActiveStore() {}
}
