/*
 * Binds WebContentUiView's views by id and wires the refresh button to onRefreshClick. The
 * constructor fills the fields, and unbind releases them and the listener. A required view that is
 * missing fails at bind time, and unbinding a second time throws.
 */
package com.mitalin.ui.component.webcontent;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class WebContentUiView_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks the bindings as cleared.
   */
  private WebContentUiView target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View emptyStateButton;

  @UiThread
  public WebContentUiView_ViewBinding(final WebContentUiView target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.ui_view_web_content_webview,
        "field 'webView'", WebView.class);
    target.emptyStateContainer = Utils.findRequiredViewAsType(source,
        R.id.ui_view_web_content_empty_state_container, "field 'emptyStateContainer'",
        RelativeLayout.class);
    target.loadingStateContainer = Utils.findRequiredViewAsType(source,
        R.id.ui_view_web_content_loading_progress, "field 'loadingStateContainer'",
        RelativeLayout.class);

    emptyStateButton = Utils.findRequiredView(source, R.id.ui_view_web_content_empty_state_button,
        "method 'onRefreshClick'");
    // Debounced, so a rapid double tap triggers only one reload.
    emptyStateButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebContentUiView target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.emptyStateContainer = null;
    target.loadingStateContainer = null;

    emptyStateButton.setOnClickListener(null);
    emptyStateButton = null;
  }
}
