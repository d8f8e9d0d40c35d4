/*
 * Field-less event; getInstance returns a freshly built object on each call instead of a shared
 * instance.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenStoreInformationDialog implements UserInteractionEvent {
  public IntentOpenStoreInformationDialog() {}

  public static IntentOpenStoreInformationDialog getInstance() {
    return new IntentOpenStoreInformationDialog();
  }
}
