/*
 * Payload-free UI state event.
 */
package com.mitalin.ui.event.uistateevent;

public class LoyaltyRemoved implements UiStateEvent {
  public LoyaltyRemoved() {}

  /**
   * Builds a new instance on every call.
   */
  public static LoyaltyRemoved newInstance() {
    return new LoyaltyRemoved();
  }
}
