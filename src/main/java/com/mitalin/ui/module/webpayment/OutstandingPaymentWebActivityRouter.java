/*
 * Builds the intent that opens the outstanding-payment web page. The constructor stores the title
 * and order number, putUrl adds the page URL and returns the router so calls chain, and create()
 * sets OutstandingPaymentWebActivity as the target.
 */
package com.mitalin.ui.module.webpayment;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Builds the intent for OutstandingPaymentWebActivity. The extra keys must match those read in
 * OutstandingPaymentWebActivity_ExtrasBinding.
 */
public class OutstandingPaymentWebActivityRouter extends BaseActivityRouter {
  public OutstandingPaymentWebActivityRouter(String title, String orderNumber) {
    intent.putExtra("title", title);
    intent.putExtra("order_number", orderNumber);
  }

  public static OutstandingPaymentWebActivityRouter newInstance(String title, String orderNumber) {
    return new OutstandingPaymentWebActivityRouter(title, orderNumber);
  }

  @Override
  public Intent create(Context starter) {
    return super.create(starter, OutstandingPaymentWebActivity.class);
  }

  /**
   * Without this call the binding leaves the activity's url at its current value, and that value
   * is what the page is told to load.
   */
  public OutstandingPaymentWebActivityRouter putUrl(String url) {
    intent.putExtra("url", url);
    return this;
  }
}
