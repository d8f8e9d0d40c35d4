/*
 * Payload-free UI state event.
 */
package com.mitalin.ui.event.uistateevent;

public class VoucherRemoved implements UiStateEvent {
  public VoucherRemoved() {}

  /**
   * Returns a new instance per call.
   */
  public static VoucherRemoved getInstance() {
    return new VoucherRemoved();
  }
}
