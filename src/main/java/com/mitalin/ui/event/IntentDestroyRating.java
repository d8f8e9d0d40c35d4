/*
 * Field-free user interaction event, matched by its class only.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentDestroyRating implements UserInteractionEvent {
  public IntentDestroyRating() {}
}
