package com.mitalin.ui.module.webewallet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitalin.android.R;
import com.mitalin.ui.module.BaseActivity;

/**
 * The e-wallet's own page (binding the wallet account or authorising a payment). The wallet sends
 * the browser back to the app's scheme when it is done; that answer, with the wallet type, is the
 * result of this screen.
 */
public class WebEWalletActivity extends BaseActivity {
  WebView webView;
  String orderNumber;
  String url;
  String eWalletType;

  @Override protected int getLayoutResId() {
    return R.layout.activity_web_ewallet;
  }

  @Override public void onDidCreate() {
    super.onDidCreate();
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url);
      }
    });
    if (url != null) {
      webView.loadUrl(url);
    }
  }

  /**
   * True when the URL is the app's own answer, which ends the page.
   */
  boolean handleUrl(String url) {
    Uri uri = Uri.parse(url);
    if (!getString(R.string.app_scheme).equals(uri.getScheme())) {
      return false;
    }
    Intent result = new Intent();
    result.putExtra("ewallet_type", eWalletType);
    result.putExtra("orderNumber", orderNumber);
    result.putExtra("ICartConstant.ORDER_STATUS", uri.getQueryParameter("status"));
    setResult(Activity.RESULT_OK, result);
    finish();
    return true;
  }
}
