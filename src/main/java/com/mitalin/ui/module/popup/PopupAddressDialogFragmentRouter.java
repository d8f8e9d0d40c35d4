/*
 * Builds a closeable PopupAddressDialogFragment whose subtitle is the pinAddress given;
 * newInstance does the same as the constructor.
 */
package com.mitalin.ui.module.popup;

import com.mitalin.ui.module.BaseFragmentRouter;

public class PopupAddressDialogFragmentRouter extends BaseFragmentRouter {
  public PopupAddressDialogFragmentRouter(String pinAddress) {
    super();
    intent.putExtra("pin_address", pinAddress);
    // Set to true so back can close the popup, which the host then receives as a dismissal.
    intent.putExtra("close_able", true);
  }

  public static PopupAddressDialogFragmentRouter newInstance(String pinAddress) {
    return new PopupAddressDialogFragmentRouter(pinAddress);
  }

  @Override public PopupAddressDialogFragment create() {
    return super.createV4(PopupAddressDialogFragment.class);
  }
}
