/*
 * Payload-free user interaction event.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenLetShopperPick implements UserInteractionEvent {
  public IntentOpenLetShopperPick() {}

  /**
   * Builds a fresh instance on every call, not a shared one.
   */
  public static IntentOpenLetShopperPick newInstance() {
    return new IntentOpenLetShopperPick();
  }
}
