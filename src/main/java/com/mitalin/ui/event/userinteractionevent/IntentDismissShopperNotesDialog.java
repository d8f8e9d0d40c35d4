/*
 * Payload-free user interaction event.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentDismissShopperNotesDialog implements UserInteractionEvent {
  public IntentDismissShopperNotesDialog() {}

  /**
   * Returns a fresh instance on every call.
   */
  public static IntentDismissShopperNotesDialog newInstance() {
    return new IntentDismissShopperNotesDialog();
  }
}
