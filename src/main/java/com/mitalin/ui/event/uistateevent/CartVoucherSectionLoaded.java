/*
 * State event carrying a cart voucher section payload, stored as given and read back through
 * getData.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.payload.CartVoucherSectionPayload;

public class CartVoucherSectionLoaded implements UiStateEvent {
  private final CartVoucherSectionPayload data;

  public CartVoucherSectionLoaded(CartVoucherSectionPayload data) {
    this.data = data;
  }

  public CartVoucherSectionPayload getData() {
    return data;
  }
}
