/*
 * Hosts a WebView page inside a UI component and turns page activity into events on the shared
 * EventObservable, addressed to WebContentComponent. onStart installs the settings, the two
 * clients and the JavaScript bridge, and unbind removes them. Navigations pass through handleUrl,
 * which hands deep links and mail links to outside activities and loads everything else in place.
 * File-chooser requests keep their callback in a field until setOnActivityResult delivers the
 * picked result. The loading and empty-state containers are switched as progress and reload
 * actions arrive.
 */
package com.mitalin.ui.component.webcontent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.DeepLinkGenerator;
import com.mitalin.model.PostMessageInterface;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.uistateevent.OnActionGoBack;
import com.mitalin.ui.event.uistateevent.UrlLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenStartActivity;
import com.mitalin.ui.event.userinteractionevent.OnActionItem;
import com.mitalin.ui.event.userinteractionevent.OnPageLoaded;
import com.mitalin.util.NullSafeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WebContentUiView extends BaseUiView {
  /**
   * The two request codes tell setOnActivityResult which stored callback the returned result
   * belongs to.
   */
  public static final int FILE_CHOOSER_RESULT_CODE = 1;
  public static final int REQUEST_SELECT_FILE = 100;

  /**
   * Set by openFileChooser and cleared once a single-Uri result is delivered.
   */
  @VisibleForTesting
  public ValueCallback<Uri> uploadMessage;
  /**
   * Holds at most one pending multi-Uri chooser callback and is cleared after each delivery.
   */
  @VisibleForTesting
  public ValueCallback<Uri[]> uploadMessageArray;

  /**
   * The last URL handled or loaded, which the refresh button reloads.
   */
  public String url;

  @BindView(R.id.ui_view_web_content_webview)
  WebView webView;
  @BindView(R.id.ui_view_web_content_empty_state_container)
  RelativeLayout emptyStateContainer;
  @BindView(R.id.ui_view_web_content_loading_progress)
  RelativeLayout loadingStateContainer;

  WebViewClient webViewClient = new WebViewClient() {
    // Returning true stops the WebView from navigating by itself, so every link goes through
    // handleUrl's routing.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      handleUrl(request.getUrl().toString());
      return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      handleUrl(url);
      return true;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
      super.doUpdateVisitedHistory(view, url, isReload);
      // Runs on each history change, including reloads, so back-button state and the current URL
      // are re-emitted.
      WebContentUiView.this.checkUrlMitaLin(url);
    }
  };

  WebChromeClient webChromeClient = new WebChromeClient() {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // At 75 or more the loading view is hidden, and repeated calls do nothing because
      // hideLoadingState checks visibility first.
      if (newProgress >= 75) {
        hideLoadingState();
      }

      if (newProgress == 100) {
        // A finished load with no certificate shows the retry screen and reports the load as
        // failed.
        if (view.getCertificate() == null) {
          showEmptyState();
          eventObservable.emit(WebContentComponent.class, new OnPageLoaded(false));
        }
      }

      super.onProgressChanged(view, newProgress);
    }

    @SuppressWarnings("unused")
    protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
      // Stored so setOnActivityResult can answer the page once the picker returns under
      // FILE_CHOOSER_RESULT_CODE.
      uploadMessage = uploadMsg;
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType("image/*");

      eventObservable.emit(WebContentComponent.class, new IntentOpenStartActivity(i,
          FILE_CHOOSER_RESULT_CODE));
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {

      // An earlier unanswered request is resolved with null before being replaced, so the page is
      // not left waiting on a callback that will never fire.
      if (uploadMessageArray != null) {
        uploadMessageArray.onReceiveValue(null);
        uploadMessageArray = null;
      }
      uploadMessageArray = filePathCallback;

      final Intent intent = new Intent(Intent.ACTION_PICK,
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
          .setType("image/*");

      eventObservable.emit(WebContentComponent.class, new IntentOpenStartActivity(intent,
          REQUEST_SELECT_FILE));
      // True tells the WebView the chooser is handled here and that the result will come through
      // filePathCallback.
      return true;
    }
  };

  /**
   * Registered under the name "android" in onStart, so page scripts can call postMessage, and each
   * message is forwarded as an OnActionItem.
   */
  PostMessageInterface postMessageInterface = new PostMessageInterface() {
    @JavascriptInterface
    @Override
    public void postMessage(String message) throws JSONException {
      super.postMessage(message);

      eventObservable.emit(WebContentComponent.class, new OnActionItem<>(message));
    }
  };

  public WebContentUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  /**
   * Emits back-navigation availability only while the WebView is bound, but the loaded URL is
   * emitted every time.
   */
  private void checkUrlMitaLin(String url) {
    if (webView != null) {
      eventObservable.emit(WebContentComponent.class, new OnActionGoBack(webView.canGoBack()));
    }

    eventObservable.emit(WebContentComponent.class, new UrlLoaded(url));
  }

  /**
   * Clears every hook onStart installed, so a bound WebView can no longer send callbacks or bridge
   * calls into this object.
   */
  private void removeListenerAndInterface() {
    webView.setWebViewClient(null);
    webView.setWebChromeClient(null);
    webView.removeJavascriptInterface("android");
  }

  /**
   * Matches when either deep-link base string contains the URI host as a substring; a URI with no
   * host, such as one starting with "mailto:", gives false.
   */
  private boolean urlContainsDeepLink(String url) {
    Uri uri = Uri.parse(url);

    if (uri.getHost() != null) {
      if (DeepLinkGenerator.baseDeepLinkUrl(2, getContext())
          .contains(uri.getHost())) {
        return true;
      }

      return DeepLinkGenerator.baseDeepLinkUrl(1, getContext())
          .contains(uri.getHost());
    }

    return false;
  }

  @VisibleForTesting
  public void handleUrl(String url) {
    // The URL is recorded even when the WebView is unbound, so a later refresh can still use it.
    this.url = url;

    if (webView != null) {
      // Deep links are checked before the mail prefix; both open outside activities with request
      // code 0, and any other URL loads in place.
      if (urlContainsDeepLink(url)) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        eventObservable.emit(WebContentComponent.class, new IntentOpenStartActivity(intent, 0));
      } else if (url.startsWith("mailto:")) {
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        eventObservable.emit(WebContentComponent.class, new IntentOpenStartActivity(email, 0));
      } else {
        loadUrl(url);
      }
    }
  }

  public void hideEmptyState() {
    if (webView != null) {
      webView.setVisibility(View.VISIBLE);
    }

    if (emptyStateContainer != null) {
      emptyStateContainer.setVisibility(View.GONE);
    }
  }

  public void hideLoadingState() {
    if (loadingStateContainer != null && loadingStateContainer.getVisibility() == View.VISIBLE) {
      loadingStateContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Hides the empty state before loading, so a retry shows the WebView again.
   */
  public void loadUrl(String url) {
    this.url = url;
    if (webView != null) {
      hideEmptyState();
      webView.loadUrl(url);
    }
  }

  /**
   * Shows the spinner until onProgressChanged reaches 75.
   */
  public void onCreate() {
    loadingStateContainer.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.ui_view_web_content_empty_state_button)
  public void onRefreshClick() {
    loadUrl(url);
  }

  /**
   * Dereferences webView directly, so it has to run after the views are bound.
   */
  public void onStart() {
    enableDebuWebview();
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setUseWideViewPort(true);
    // JavaScript stays enabled because the bridge and the evaluateJavascript calls depend on it.
    webSettings.setAllowFileAccess(true);

    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.addJavascriptInterface(postMessageInterface, "android");

    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(webChromeClient);
  }

  public void setAccessToken(String accessToken) {
    if (webView != null) {
      // Quote the token as a JS string literal so it cannot break out of the call
      webView.evaluateJavascript("javascript:setAccessToken("
          + JSONObject.quote(String.valueOf(accessToken)) + ")", null);
    }
  }

  /**
   * Runs caller-supplied script as given, with no quoting, and discards any result.
   */
  public void setEvaluateJavascript(String function) {
    if (webView != null) {
      webView.evaluateJavascript(function, null);
    }
  }

  public void setOnActivityResult(Intent intent, int requestCode, int resultCode) {
    // parseResult gives null when the picker is cancelled; either branch clears its callback after
    // delivering so a repeated result cannot answer twice.
    if (requestCode == REQUEST_SELECT_FILE) {
      if (uploadMessageArray == null) {
        return;
      }

      uploadMessageArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode,
          intent));
      uploadMessageArray = null;
    } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
      if (uploadMessage == null) {
        return;
      }

      // A cancelled pick or a missing intent sends null, which still resolves the page's pending
      // request.
      Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();

      uploadMessage.onReceiveValue(result);
      uploadMessage = null;
    }
  }

  public void setWebViewGoBack() {
    if (webView != null) {
      webView.goBack();
    }
  }

  public void showEmptyState() {
    if (webView != null) {
      // INVISIBLE rather than GONE keeps the WebView's layout space while the retry screen covers
      // it.
      webView.setVisibility(View.INVISIBLE);
      emptyStateContainer.setVisibility(View.VISIBLE);
    }
  }

  public void showLoadingState() {
    NullSafeUtils.consumeIfPresent(loadingStateContainer,
        layout -> layout.setVisibility(View.VISIBLE));
  }

  @Override
  public void unbind() {
    // Hooks are removed while webView is still set, before the base class unbinds.
    if (webView != null) {
      removeListenerAndInterface();
    }
    super.unbind();
  }

  void enableDebuWebview() {
  }
}
