/*
 * Binds PackagingUiView's list and plastic bag notice fields to their views through ButterKnife,
 * failing if either view is missing or has another type, and unbind clears them again.
 */
package com.mitalin.ui.component.packaging;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class PackagingUiView_ViewBinding implements Unbinder {
  private PackagingUiView target;

  @UiThread
  public PackagingUiView_ViewBinding(PackagingUiView target, View source) {
    this.target = target;

    target.packagingList = Utils.findRequiredViewAsType(source, R.id.ui_view_packaging_list, "field 'packagingList'", RecyclerView.class);
    target.plasticBagInfo = Utils.findRequiredViewAsType(source, R.id.ui_view_packaging_plasticbag_info, "field 'plasticBagInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackagingUiView target = this.target;
    // A second unbind throws, as the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packagingList = null;
    target.plasticBagInfo = null;
  }
}
