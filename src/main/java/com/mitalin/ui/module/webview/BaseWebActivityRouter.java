package com.mitalin.ui.module.webview;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * The title extra is read back by BaseWebActivity_ExtrasBinding under the same key.
 */
public abstract class BaseWebActivityRouter extends BaseActivityRouter {
  public BaseWebActivityRouter(String title) {
    super();
    intent.putExtra("title", title);
  }
}
