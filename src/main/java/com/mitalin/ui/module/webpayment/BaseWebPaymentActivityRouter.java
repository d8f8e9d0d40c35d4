/*
 * Builds the intent for BaseWebPaymentActivity. The parent web router takes the title, this class
 * adds the order number under "order_number", and putUrl can add a page URL under "url".
 */
package com.mitalin.ui.module.webpayment;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.webview.BaseWebActivityRouter;

public class BaseWebPaymentActivityRouter extends BaseWebActivityRouter {
  public BaseWebPaymentActivityRouter(String title, String orderNumber) {
    super(title);
    // BaseWebPaymentActivity_ExtrasBinding reads this same "order_number" key.
    intent.putExtra("order_number", orderNumber);
  }

  public static BaseWebPaymentActivityRouter newInstance(String title, String orderNumber) {
    return new BaseWebPaymentActivityRouter(title, orderNumber);
  }

  @Override
  public Intent create(Context starter) {
    return super.create(starter, BaseWebPaymentActivity.class);
  }

  public BaseWebPaymentActivityRouter putUrl(String url) {
    intent.putExtra("url", url);
    return this;
  }
}
