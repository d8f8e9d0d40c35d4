/*
 * Field-less event; getsInstance builds a new object on each call rather than returning a shared
 * one.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenHelpDialog implements UserInteractionEvent {
  public IntentOpenHelpDialog() {}

  public static IntentOpenHelpDialog getsInstance() {
    return new IntentOpenHelpDialog();
  }
}
