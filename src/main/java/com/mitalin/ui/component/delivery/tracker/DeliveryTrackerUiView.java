/*
 * Shows a delivery tracking page in a WebView bound from the layout by id. loadWebView sets the
 * platform default user agent, enables JavaScript, installs a client that opens each navigated URL
 * in the same view, and then loads the given URL. trackerWebview must already be bound before
 * loadWebView is called.
 */
package com.mitalin.ui.component.delivery.tracker;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;

public class DeliveryTrackerUiView extends BaseUiView {

  @BindView(R.id.ui_view_delivery_tracker_webview) WebView trackerWebview;

  public DeliveryTrackerUiView(@NonNull View attachedView, @NonNull EventObservable eventObservable) {
    super(attachedView, eventObservable);
  }

  public void loadWebView(String url) {
    // Settings and the client are reapplied on every call, so each load sets them afresh.
    WebSettings websettings = trackerWebview.getSettings();
    websettings.setUserAgentString(WebSettings.getDefaultUserAgent(getContext()));
    websettings.setJavaScriptEnabled(true);

    trackerWebview.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // load all new URLs in the full webview
        view.loadUrl(url);
        // Returning true tells the WebView the navigation is handled here, because loadUrl above
        // has already started it.
        return true;
      }
    });
    trackerWebview.loadUrl(url);
  }

}
