/*
 * Field-free user interaction event; getInstance returns a new instance on every call.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenBestSeller implements UserInteractionEvent {
  public IntentOpenBestSeller() {}

  public static IntentOpenBestSeller getInstance() {
    return new IntentOpenBestSeller();
  }
}
