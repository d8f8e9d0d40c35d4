/*
 * Copies the three extras set by WebEWalletActivityRouter into WebEWalletActivity's fields after
 * the base binding has run. Each read has its own try block, so a failing key is printed and the
 * other fields are still filled.
 */
package com.mitalin.ui.module.webewallet;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class WebEWalletActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public WebEWalletActivity_ExtrasBinding(WebEWalletActivity target, @Nullable Bundle savedState,
      @Nullable Bundle... globalConfig) {
    super(target, savedState, globalConfig);
    try {
      // The key is "orderNumber", not the "order_number" key used by the payment screens.
      target.orderNumber = get("orderNumber", target.orderNumber, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      target.url = get("url", target.url, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      target.eWalletType = get("ewallet_type", target.eWalletType, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
