/*
 * Binds DeliveryOptionActivity's progress overlay view to pbContainer and clears it on unbind.
 * With no source view given, the lookup runs in the window's decor view.
 */
package com.mitalin.ui.module.delivery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class DeliveryOptionActivity_ViewBinding implements Unbinder {
  private DeliveryOptionActivity target;

  @UiThread
  public DeliveryOptionActivity_ViewBinding(DeliveryOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryOptionActivity_ViewBinding(DeliveryOptionActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredView throws if the layout lacks this ID. The description string
    // names the field in that error.
    target.pbContainer = Utils.findRequiredView(source, R.id.ui_view_layout_progress_bar, "field 'pbContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryOptionActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbContainer = null;
  }
}
