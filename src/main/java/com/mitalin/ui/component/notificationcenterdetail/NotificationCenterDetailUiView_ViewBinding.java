/*
 * Connects the three annotated fields of NotificationCenterDetailUiView to views found by id under
 * the source view, and clears them again on unbind. Each lookup is required, so a missing id or a
 * view of the wrong type fails at construction with the quoted field name in the message.
 */
package com.mitalin.ui.component.notificationcenterdetail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class NotificationCenterDetailUiView_ViewBinding implements Unbinder {
  private NotificationCenterDetailUiView target;

  @UiThread public NotificationCenterDetailUiView_ViewBinding(NotificationCenterDetailUiView target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_title_textview, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.ui_view_description_textview, "field 'tvDescription'", AppCompatTextView.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.ui_view_banner_imageview, "field 'imgBanner'", AppCompatImageView.class);
  }

  @CallSuper @Override public void unbind() {
    NotificationCenterDetailUiView target = this.target;
    // Unbinding twice throws, because target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.imgBanner = null;
  }
}
