/*
 * Builds the help centre screen's intent: the base router stores the title, putFrom and
 * putOrderStatus add "from" and "order_status" and return the router for chaining, and create()
 * targets HelpCenterWebActivity.
 */
package com.mitalin.ui.module.webview.helpcenter;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.webview.BaseWebActivityRouter;

public class HelpCenterWebActivityRouter extends BaseWebActivityRouter {
  public HelpCenterWebActivityRouter(String title) {
    super(title);
  }

  public static HelpCenterWebActivityRouter newInstance(String title) {
    return new HelpCenterWebActivityRouter(title);
  }

  public HelpCenterWebActivityRouter putFrom(String from) {
    intent.putExtra("from", from);
    return this;
  }

  public HelpCenterWebActivityRouter putOrderStatus(String orderStatus) {
    intent.putExtra("order_status", orderStatus);
    return this;
  }

  @Override public Intent create(Context context) {
    return super.create(context, HelpCenterWebActivity.class);
  }
}
