/*
 * Binds DeliveryTrackerUiView's trackerWebview field to the WebView with the tracker id under the
 * source view, and Utils fails if that view is missing or is not a WebView. unbind clears the
 * field, and the binding allows it only once: a second call throws IllegalStateException.
 */
package com.mitalin.ui.component.delivery.tracker;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class DeliveryTrackerUiView_ViewBinding implements Unbinder {
  private DeliveryTrackerUiView target;

  @UiThread
  public DeliveryTrackerUiView_ViewBinding(DeliveryTrackerUiView target, View source) {
    this.target = target;

    target.trackerWebview = Utils.findRequiredViewAsType(source, R.id.ui_view_delivery_tracker_webview, "field 'trackerWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryTrackerUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the field is cleared, so any later unbind hits the check
    // above.
    this.target = null;

    target.trackerWebview = null;
  }
}
