/*
 * Event with no fields, and newInstance only wraps the constructor, returning a new object on each
 * call.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentPreferenceCancel implements UserInteractionEvent {
  public IntentPreferenceCancel() {}

  public static IntentPreferenceCancel newInstance() {
    return new IntentPreferenceCancel();
  }
}
