package com.mitalin.ui.component.notificationcenter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class NotificationCenterListViewHolder_ViewBinding implements Unbinder {
  private NotificationCenterListViewHolder target;

  private View containerItemView;

  @UiThread
  public NotificationCenterListViewHolder_ViewBinding(final NotificationCenterListViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_title_textview, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.ui_view_description_textview, "field 'tvDescription'", AppCompatTextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.ui_view_datetime_textview, "field 'tvDateTime'", AppCompatTextView.class);
    target.iconLeft = Utils.findRequiredViewAsType(source, R.id.ui_view_lefticon_imageview, "field 'iconLeft'", AppCompatImageView.class);
    target.iconBadge = Utils.findRequiredViewAsType(source, R.id.ui_view_notificationcenter_badge_textview, "field 'iconBadge'", AppCompatTextView.class);
    View view = Utils.findRequiredView(source, R.id.container_notificationcenter_item, "field 'containerItem' and method 'onItemClick'");
    target.containerItem = Utils.castView(view, R.id.container_notificationcenter_item, "field 'containerItem'", LinearLayout.class);
    containerItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCenterListViewHolder t = this.target;
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    t.tvTitle = null;
    t.tvDescription = null;
    t.tvDateTime = null;
    t.iconLeft = null;
    t.iconBadge = null;
    t.containerItem = null;

    containerItemView.setOnClickListener(null);
    containerItemView = null;
  }
}
