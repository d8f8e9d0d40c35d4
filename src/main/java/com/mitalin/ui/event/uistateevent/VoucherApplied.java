/*
 * UI state event wrapping one voucher response object, set once in the constructor and returned by
 * reference from its getter.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.VoucherResponse;

public class VoucherApplied implements UiStateEvent {
  private final VoucherResponse voucherResponse;

  public VoucherApplied(VoucherResponse voucherResponse) {
    this.voucherResponse = voucherResponse;
  }

  public VoucherResponse getVoucherResponse() {
    return voucherResponse;
  }
}
