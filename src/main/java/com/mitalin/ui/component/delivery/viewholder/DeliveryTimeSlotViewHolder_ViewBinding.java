/*
 * Connects DeliveryTimeSlotViewHolder's view fields to views in the row layout and clears them
 * again on unbind. The constructor looks up each id in source and assigns the view with its
 * expected type. Unbind may be called only once per binding.
 */
package com.mitalin.ui.component.delivery.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class DeliveryTimeSlotViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as already cleared.
   */
  private DeliveryTimeSlotViewHolder target;

  @UiThread
  public DeliveryTimeSlotViewHolder_ViewBinding(DeliveryTimeSlotViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or the view has another type, and the
    // quoted field name says which field was being bound.
    target.mTvSlotTime = Utils.findRequiredViewAsType(source, R.id.ui_view_delivery_tv_slot_time, "field 'mTvSlotTime'", TextView.class);
    target.mTvSlotCost = Utils.findRequiredViewAsType(source, R.id.ui_view_delivery_tv_slot_cost, "field 'mTvSlotCost'", TextView.class);
    target.mIvSlotDemand = Utils.findRequiredViewAsType(source, R.id.ui_view_delivery_iv_slot_demand, "field 'mIvSlotDemand'", ImageView.class);
    target.layoutSlotInformation = Utils.findRequiredView(source, R.id.ui_view_delivery_layout_slot_information, "field 'layoutSlotInformation'");
    target.textViewFleetInfo = Utils.findRequiredViewAsType(source, R.id.ui_view_delivery_textview_fleet_info, "field 'textViewFleetInfo'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.ui_view_delivery_slot_radio_button, "field 'radioButton'", RadioButton.class);
    target.textViewFull = Utils.findRequiredViewAsType(source, R.id.ui_view_delivery_slot_fulltext, "field 'textViewFull'", TextView.class);
    target.textViewFreeDelivery = Utils.findRequiredViewAsType(source, R.id.ui_view_free_delivery, "field 'textViewFreeDelivery'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryTimeSlotViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.mTvSlotTime = null;
    target.mTvSlotCost = null;
    target.mIvSlotDemand = null;
    target.layoutSlotInformation = null;
    target.textViewFleetInfo = null;
    target.radioButton = null;
    target.textViewFull = null;
    target.textViewFreeDelivery = null;
  }
}
