/*
 * Connects OrderListUiView's RecyclerView, progress bar and empty-state container to views found
 * under a root. It also fills rvBottomSpacing with the spacing_x_large dimension in whole pixels.
 * Lookups fail if an id is missing or has the wrong type. unbind nulls the three view fields but
 * leaves the spacing value, and a second call throws because target is already null.
 */
package com.mitalin.ui.component.order.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class OrderListUiView_ViewBinding implements Unbinder {
  private OrderListUiView target;

  @UiThread
  public OrderListUiView_ViewBinding(OrderListUiView target, View source) {
    this.target = target;

    Context context = source.getContext();
    Resources resources = context.getResources();

    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.ui_view_order_list_recycler_view, "field 'rvOrderList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ui_view_order_list_progressbar, "field 'progressBar'", CircularProgressBar.class);
    target.emptyListIcon = Utils.findRequiredViewAsType(source, R.id.container_empty_order_list, "field 'emptyListIcon'", LinearLayout.class);
    // getDimensionPixelSize rounds the dimension to whole pixels and gives at least one pixel for
    // a non-zero size.
    target.rvBottomSpacing = resources.getDimensionPixelSize(R.dimen.spacing_x_large);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.rvOrderList = null;
    target.progressBar = null;
    target.emptyListIcon = null;
  }
}
