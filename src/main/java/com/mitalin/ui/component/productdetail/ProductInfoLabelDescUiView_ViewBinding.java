/*
 * Copies the label list's RecyclerView from the source view into ProductInfoLabelDescUiView and
 * reads the row spacing dimension in pixels; unbind clears the view reference.
 */
package com.mitalin.ui.component.productdetail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductInfoLabelDescUiView_ViewBinding implements Unbinder {
  private ProductInfoLabelDescUiView target;

  @UiThread
  public ProductInfoLabelDescUiView_ViewBinding(ProductInfoLabelDescUiView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_view_label_description_recyclerview, "field 'recyclerView'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The dimension is resolved with the source view's resources and, unlike the view, is left in
    // place by unbind.
    target.rowSpacing = res.getDimensionPixelSize(R.dimen.xxx_tiny);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductInfoLabelDescUiView target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
