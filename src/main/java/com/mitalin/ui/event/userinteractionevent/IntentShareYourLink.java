/*
 * Event with no fields, and newInstance returns a new object on each call.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentShareYourLink implements UserInteractionEvent {
  public IntentShareYourLink() {}

  public static IntentShareYourLink newInstance() {
    return new IntentShareYourLink();
  }
}
