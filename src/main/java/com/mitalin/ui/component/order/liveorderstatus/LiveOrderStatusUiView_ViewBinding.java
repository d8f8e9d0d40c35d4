/*
 * Binds the pager field of LiveOrderStatusUiView from the source view and clears it on unbind. The
 * constructor fails if the required view is missing, and unbind may run only once.
 */
package com.mitalin.ui.component.order.liveorderstatus;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

/**
 * Binds the card pager of LiveOrderStatusUiView.
 */
public class LiveOrderStatusUiView_ViewBinding implements Unbinder {
  private LiveOrderStatusUiView target;

  @UiThread
  public LiveOrderStatusUiView_ViewBinding(LiveOrderStatusUiView target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ui_view_live_order_status_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveOrderStatusUiView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
