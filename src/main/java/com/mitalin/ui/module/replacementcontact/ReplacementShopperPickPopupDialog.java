package com.mitalin.ui.module.replacementcontact;

import android.os.Bundle;

import com.mitalin.model.payload.ReplacementContactDialogPayload;

/**
 * Asks whether the shopper picks the replacements ("let shopper pick") or contacts the customer
 * ("contact me"), starting from the default option (0 shopper pick, 1 contact me).
 */
public class ReplacementShopperPickPopupDialog extends ReplacementContactPopupDialog {

  @Override
  protected ReplacementContactDialogPayload createPayload(Bundle args) {
    return new ReplacementContactDialogPayload(false, args.getInt("default_option", 0));
  }
}
