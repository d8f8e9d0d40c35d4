/*
 * Binds the title text view of DeliverySlotFragment to its field, and releases that reference
 * again on unbind.
 */
package com.mitalin.ui.module.delivery.slot;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class DeliverySlotFragment_ViewBinding implements Unbinder {
  private DeliverySlotFragment target;

  @UiThread
  public DeliverySlotFragment_ViewBinding(DeliverySlotFragment target, View source) {
    this.target = target;

    // Fails if the view with this id is missing or is not a TextView. The quoted field name
    // appears in the error message.
    target.deliverySlotTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_delivery_slot_title, "field 'deliverySlotTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliverySlotFragment target = this.target;
    // Nulling target makes unbind one-shot: a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deliverySlotTitle = null;
  }
}
