/*
 * Copies the launch extras "title", "order_number" and "url" into the activity after the base
 * binding runs, passing each field's current value as the default. Each key has its own try block,
 * so a failing key is printed and leaves only its field unchanged.
 */
package com.mitalin.ui.module.webpayment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class OutstandingPaymentWebActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public OutstandingPaymentWebActivity_ExtrasBinding(OutstandingPaymentWebActivity target,
      @Nullable Bundle savedState, @Nullable Bundle... globalConfig) {
    super(target, savedState, globalConfig);
    try {
      target.title = get("title", target.title, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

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
