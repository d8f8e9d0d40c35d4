/*
 * Builds the intent for BaseWebPaymentTransition with the order country and order number as
 * extras. Chained setters can add the web-view back flag and the action bar title.
 */
package com.mitalin.ui.module.webpayment;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

public class BaseWebPaymentTransitionRouter extends BaseActivityRouter {
  public BaseWebPaymentTransitionRouter(String orderCountry, String orderNumber) {
    // The keys are "order_country", "order_number", "is_web_view_can_go_back" and "title", and the
    // code reading these extras must use the same ones.
    intent.putExtra("order_country", orderCountry);
    intent.putExtra("order_number", orderNumber);
  }

  public static BaseWebPaymentTransitionRouter newInstance(String orderCountry, String orderNumber) {
    return new BaseWebPaymentTransitionRouter(orderCountry, orderNumber);
  }

  @Override
  public Intent create(Context starter) {
    return super.create(starter, BaseWebPaymentTransition.class);
  }

  public BaseWebPaymentTransitionRouter putIsWebViewCanGoBack(boolean isWebViewCanGoBack) {
    intent.putExtra("is_web_view_can_go_back", isWebViewCanGoBack);
    return this;
  }

  public BaseWebPaymentTransitionRouter putTitle(String title) {
    intent.putExtra("title", title);
    return this;
  }
}
