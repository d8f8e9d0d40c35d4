/*
 * Event with no fields, and getInstance returns a new object on every call rather than a shared
 * one.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenWebSearch implements UserInteractionEvent {
  public IntentOpenWebSearch() {}

  public static IntentOpenWebSearch getInstance() {
    return new IntentOpenWebSearch();
  }
}
