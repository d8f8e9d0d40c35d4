/*
 * UI state event wrapping one voucher list payload, stored at construction and returned unchanged.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.payload.VoucherListPayload;

public class VoucherLoaded implements UiStateEvent {
  private final VoucherListPayload data;

  public VoucherLoaded(VoucherListPayload data) {
    this.data = data;
  }

  public VoucherListPayload getData() {
    return data;
  }
}
