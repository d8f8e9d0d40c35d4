/*
 * Payload-free user interaction event.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenLoyalty implements UserInteractionEvent {
  public IntentOpenLoyalty() {}

  /**
   * Returns a new instance per call.
   */
  public static IntentOpenLoyalty getInstance() {
    return new IntentOpenLoyalty();
  }
}
