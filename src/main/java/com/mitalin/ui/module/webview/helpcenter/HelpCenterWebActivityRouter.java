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

  @Override public Intent create(Context context) {
    return super.create(context, HelpCenterWebActivity.class);
  }
}
