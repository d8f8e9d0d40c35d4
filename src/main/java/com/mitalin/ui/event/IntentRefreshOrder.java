/*
 * Field-less event; getInstance gives a new object each call, never a shared one.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentRefreshOrder implements UserInteractionEvent {
  public IntentRefreshOrder() {}

  public static IntentRefreshOrder getInstance() {
    return new IntentRefreshOrder();
  }
}
