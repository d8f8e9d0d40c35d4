/*
 * Looks up and releases the WebView of WebEWalletActivity. The one-argument constructor searches
 * the window's decor view, the two-argument one searches any given source view, and unbind clears
 * both the target reference and the view field.
 */
package com.mitalin.ui.module.webewallet;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class WebEWalletActivity_ViewBinding implements Unbinder {
  private WebEWalletActivity target;

  @UiThread
  public WebEWalletActivity_ViewBinding(WebEWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebEWalletActivity_ViewBinding(WebEWalletActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a WebView, and puts
    // the quoted field name in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.ui_view_web_ewallet_webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebEWalletActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
