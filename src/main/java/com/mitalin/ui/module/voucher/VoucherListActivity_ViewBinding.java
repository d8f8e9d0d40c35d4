/*
 * Binds the progress bar container into VoucherListActivity by id, searching either the window's
 * decor view or a given root, and clears the field again on unbind.
 */
package com.mitalin.ui.module.voucher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class VoucherListActivity_ViewBinding implements Unbinder {
  private VoucherListActivity target;

  @UiThread
  public VoucherListActivity_ViewBinding(VoucherListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherListActivity_ViewBinding(VoucherListActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredView throws when the layout has no view with this id.
    target.uiViewProgressBasContainer = Utils.findRequiredView(source, R.id.ui_view_progress_bar_container, "field 'uiViewProgressBasContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherListActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiViewProgressBasContainer = null;
  }
}
