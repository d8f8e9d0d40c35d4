/*
 * Reads the "title" extra into BaseWebActivity.title, keeping the current value as the default;
 * subclass bindings call this constructor first, then read their own keys.
 */
package com.mitalin.ui.module.webview;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class BaseWebActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public BaseWebActivity_ExtrasBinding(BaseWebActivity target, Bundle savedInstance, Bundle... params) {
    super(target, savedInstance, params);
    try {
      target.title = get("title", target.title, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
