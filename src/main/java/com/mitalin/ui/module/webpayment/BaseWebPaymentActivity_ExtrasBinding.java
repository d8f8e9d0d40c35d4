/*
 * Reads "order_number" and "url" into BaseWebPaymentActivity after the web activity binding has
 * run. Each read has its own try block, so one failure is printed without stopping the other.
 */
package com.mitalin.ui.module.webpayment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mitalin.ui.module.webview.BaseWebActivity_ExtrasBinding;

public class BaseWebPaymentActivity_ExtrasBinding extends BaseWebActivity_ExtrasBinding {
  public BaseWebPaymentActivity_ExtrasBinding(BaseWebPaymentActivity target,
      @Nullable Bundle savedState, @Nullable Bundle... globalConfig) {
    super(target, savedState, globalConfig);
    try {
      target.orderNumber = get("order_number", target.orderNumber, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      target.url = get("url", target.url, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
