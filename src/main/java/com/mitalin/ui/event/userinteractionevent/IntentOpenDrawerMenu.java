/*
 * Payload-free user interaction event.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenDrawerMenu implements UserInteractionEvent {
  public IntentOpenDrawerMenu() {}

  /**
   * Returns a new instance on each call.
   */
  public static IntentOpenDrawerMenu newInstance() {
    return new IntentOpenDrawerMenu();
  }
}
