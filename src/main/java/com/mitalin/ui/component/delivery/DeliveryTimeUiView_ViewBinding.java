/*
 * Connects a DeliveryTimeUiView to its layout. The constructor looks up six views by id under the
 * source view and stores them into the target's fields. Utils.findRequiredView and
 * findRequiredViewAsType fail when a view is missing, and the typed lookups also fail when a view
 * has the wrong type. unbind later clears those fields. The binding holds the target only from
 * construction until the single allowed unbind call.
 */
package com.mitalin.ui.component.delivery;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;

public class DeliveryTimeUiView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; a null value marks the binding as already cleared.
   */
  private DeliveryTimeUiView target;

  @UiThread
  public DeliveryTimeUiView_ViewBinding(DeliveryTimeUiView target, View source) {
    this.target = target;

    target.slotDateList = Utils.findRequiredViewAsType(source, R.id.ui_view_delivery_slot_date, "field 'slotDateList'", RecyclerView.class);
    target.slotTimeList = Utils.findRequiredViewAsType(source, R.id.ui_view_delivery_slot_time, "field 'slotTimeList'", RecyclerView.class);
    target.progressSlotTime = Utils.findRequiredViewAsType(source, R.id.ui_view_delivery_progress_slot_time, "field 'progressSlotTime'", ShimmerFrameLayout.class);
    // Bound as a plain View with findRequiredView, so this lookup does no type check.
    target.emptyStateView = Utils.findRequiredView(source, R.id.ui_view_delivery_empty_state, "field 'emptyStateView'");
    target.tvOperationMessage = Utils.findRequiredViewAsType(source, R.id.ui_view_operation_message_textview, "field 'tvOperationMessage'", AppCompatTextView.class);
    target.containerOperationMessage = Utils.findRequiredViewAsType(source, R.id.ui_view_container_wet_market_info, "field 'containerOperationMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryTimeUiView target = this.target;
    // A second unbind throws here, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the target reachable so its fields can still be nulled after this
    // reference is dropped.
    this.target = null;

    target.slotDateList = null;
    target.slotTimeList = null;
    target.progressSlotTime = null;
    target.emptyStateView = null;
    target.tvOperationMessage = null;
    target.containerOperationMessage = null;
  }
}
