/*
 * Builds the launch intent for WebEWalletActivity: the constructor stores the e-wallet type and
 * page URL as extras, putOrderNumber can chain on an order number, and create attaches the target
 * activity class.
 */
package com.mitalin.ui.module.webewallet;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

public class WebEWalletActivityRouter extends BaseActivityRouter {
  public WebEWalletActivityRouter(String eWalletType, String url) {
    // These keys must match the ones WebEWalletActivity_ExtrasBinding reads: "ewallet_type", "url"
    // and "orderNumber".
    intent.putExtra("ewallet_type", eWalletType);
    intent.putExtra("url", url);
  }

  public static WebEWalletActivityRouter newInstance(String eWalletType, String url) {
    return new WebEWalletActivityRouter(eWalletType, url);
  }

  @Override
  public Intent create(Context starter) {
    return super.create(starter, WebEWalletActivity.class);
  }

  public WebEWalletActivityRouter putOrderNumber(String orderNumber) {
    intent.putExtra("orderNumber", orderNumber);
    return this;
  }
}
