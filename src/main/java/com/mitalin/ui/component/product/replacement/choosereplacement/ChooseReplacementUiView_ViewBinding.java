/*
 * Binds ChooseReplacementUiView's fields to its layout. The constructor looks up the RecyclerView
 * by id, failing if it is missing or of another type, and reads the two spacing dimensions as
 * pixel sizes. unbind clears the RecyclerView field and drops the view reference.
 */
package com.mitalin.ui.component.product.replacement.choosereplacement;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ChooseReplacementUiView_ViewBinding implements Unbinder {
  private ChooseReplacementUiView target;

  @UiThread
  public ChooseReplacementUiView_ViewBinding(ChooseReplacementUiView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_view_choose_product_replacement_recycler, "field 'recyclerView'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.startSpacing = res.getDimensionPixelSize(R.dimen.xx_tiny);
    target.rowSpacing = res.getDimensionPixelSize(R.dimen.xxx_micro);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseReplacementUiView target = this.target;
    // unbind may run once per binding; a second call throws because the target reference is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
