/*
 * Payload-free user interaction event.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentConfirmReplacement implements UserInteractionEvent {
  public IntentConfirmReplacement() {}

  /**
   * Creates a new instance on every call.
   */
  public static IntentConfirmReplacement newInstance() {
    return new IntentConfirmReplacement();
  }
}
