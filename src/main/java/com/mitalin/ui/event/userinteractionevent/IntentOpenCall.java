/*
 * Payload-free user interaction event.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenCall implements UserInteractionEvent {
  public IntentOpenCall() {}

  /**
   * Creates a new instance per call.
   */
  public static IntentOpenCall newInstance() {
    return new IntentOpenCall();
  }
}
