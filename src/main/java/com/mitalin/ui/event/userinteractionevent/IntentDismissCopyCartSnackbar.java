/*
 * Payload-free user interaction event.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentDismissCopyCartSnackbar implements UserInteractionEvent {
  public IntentDismissCopyCartSnackbar() {}

  /**
   * Returns a new instance on each call, not a cached one.
   */
  public static IntentDismissCopyCartSnackbar getInstance() {
    return new IntentDismissCopyCartSnackbar();
  }
}
