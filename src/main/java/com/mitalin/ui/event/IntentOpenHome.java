/*
 * Field-less event; handlers act on its type since nothing else is carried.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenHome implements UserInteractionEvent {
  public IntentOpenHome() {}
}
