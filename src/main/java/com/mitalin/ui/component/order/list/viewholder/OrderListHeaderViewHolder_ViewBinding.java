/*
 * The constructor finds both TextViews in the row view and writes them into the holder's fields.
 * It throws if an id is missing or is not a TextView. unbind sets the fields to null and may be
 * called only once.
 */
package com.mitalin.ui.component.order.list.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

/**
 * Binds the title and empty-state texts of OrderListHeaderViewHolder.
 */
public class OrderListHeaderViewHolder_ViewBinding implements Unbinder {
  private OrderListHeaderViewHolder target;

  @UiThread
  public OrderListHeaderViewHolder_ViewBinding(OrderListHeaderViewHolder target, View source) {
    // The holder is kept only so that unbind can clear it.
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_view_item_order_title_text, "field 'titleText'", TextView.class);
    target.emptyStateText = Utils.findRequiredViewAsType(source, R.id.ui_view_item_order_title_empty_state, "field 'emptyStateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListHeaderViewHolder target = this.target;
    // A repeated unbind fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.emptyStateText = null;
  }
}
