/*
 * Field-less event; getInstance builds a new object each time it is called.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentProductShare implements UserInteractionEvent {
  public IntentProductShare() {}

  public static IntentProductShare getInstance() {
    return new IntentProductShare();
  }
}
