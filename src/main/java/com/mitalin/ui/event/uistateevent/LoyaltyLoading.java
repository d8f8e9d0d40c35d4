/*
 * Payload-free UI state event.
 */
package com.mitalin.ui.event.uistateevent;

public class LoyaltyLoading implements UiStateEvent {
  public LoyaltyLoading() {}

  /**
   * Builds a new instance on every call.
   */
  public static LoyaltyLoading newInstance() {
    return new LoyaltyLoading();
  }
}
