package com.mitalin.ui.component.order.pastorderlist.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

/**
 * Binds PastOrderListViewHolder's three text views by id and routes clicks on the row container to
 * onItemClick through a debouncing listener. unbind nulls those fields and removes the listener,
 * and a second call throws.
 */
public class PastOrderListViewHolder_ViewBinding implements Unbinder {
  private PastOrderListViewHolder target;

  /**
   * The row container is held only so that unbind can remove its click listener.
   */
  private View listContainerView;

  @UiThread
  public PastOrderListViewHolder_ViewBinding(PastOrderListViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the given field description if the id is missing or the view is not
    // a TextView.
    target.orderStatusText = Utils.findRequiredViewAsType(source, R.id.ui_view_item_past_order_status_text, "field 'orderStatusText'", TextView.class);
    target.stockLocationText = Utils.findRequiredViewAsType(source, R.id.ui_view_item_past_order_stocklocation, "field 'stockLocationText'", TextView.class);
    target.deliverySlotText = Utils.findRequiredViewAsType(source, R.id.ui_view_item_past_order_delivery_slot, "field 'deliverySlotText'", TextView.class);
    // The description names the method in the error for a missing container id.
    view = Utils.findRequiredView(source, R.id.ui_view_item_past_order_list_container, "method 'onItemClick'");
    listContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PastOrderListViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderStatusText = null;
    target.stockLocationText = null;
    target.deliverySlotText = null;

    // Removing the listener keeps a stale holder from receiving row clicks.
    listContainerView.setOnClickListener(null);
    listContainerView = null;
  }
}
