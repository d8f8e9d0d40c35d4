/*
 * Payload-free UI state event.
 */
package com.mitalin.ui.event.uistateevent;

public class IntentShowOutOfTimeDialog implements UiStateEvent {
  public IntentShowOutOfTimeDialog() {}

  /**
   * Returns a fresh instance on each call, not a shared one.
   */
  public static IntentShowOutOfTimeDialog getInstance() {
    return new IntentShowOutOfTimeDialog();
  }
}
