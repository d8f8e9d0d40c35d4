/*
 * Connects OrderInfoUiView's three TextView fields to views found under a root, and disconnects
 * them again. The constructor looks up each id and fails if one is missing or has another type.
 * unbind nulls the fields and works only once: a second call finds target null and throws.
 */
package com.mitalin.ui.component.order.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class OrderInfoUiView_ViewBinding implements Unbinder {
  private OrderInfoUiView target;

  @UiThread
  public OrderInfoUiView_ViewBinding(OrderInfoUiView target, View source) {
    this.target = target;

    target.uiViewOrderStatus = Utils.findRequiredViewAsType(source, R.id.ui_view_order_info_status, "field 'uiViewOrderStatus'", TextView.class);
    target.uiViewLastStoreName = Utils.findRequiredViewAsType(source, R.id.ui_view_order_info_store_name, "field 'uiViewLastStoreName'", TextView.class);
    target.uiViewDeliverySlot = Utils.findRequiredViewAsType(source, R.id.ui_view_order_info_slot, "field 'uiViewDeliverySlot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above instead of touching the
    // view again.
    this.target = null;

    target.uiViewOrderStatus = null;
    target.uiViewLastStoreName = null;
    target.uiViewDeliverySlot = null;
  }
}
