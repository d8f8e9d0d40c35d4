package com.mitalin.ui.component.notificationcenter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;

public class NotificationCenterListUiView_ViewBinding implements Unbinder {
  private NotificationCenterListUiView target;

  @UiThread
  public NotificationCenterListUiView_ViewBinding(NotificationCenterListUiView target, View source) {
    this.target = target;

    target.progressView = Utils.findRequiredViewAsType(source, R.id.ui_view_notification_center_shimmerframelayout, "field 'progressView'", ShimmerFrameLayout.class);
    target.notificationCenterList = Utils.findRequiredViewAsType(source, R.id.ui_view_notification_center_recyclerview, "field 'notificationCenterList'", RecyclerView.class);
    target.viewEmptyState = Utils.findRequiredViewAsType(source, R.id.component_empty_state_notification_center, "field 'viewEmptyState'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCenterListUiView t = this.target;
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    t.progressView  = null;
    t.notificationCenterList = null;
    t.viewEmptyState = null;
  }
}
