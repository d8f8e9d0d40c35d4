/*
 * Wires SlotPickerUiView to its layout with ButterKnife. The constructor looks up each bound field
 * by id, failing fast if a required view is absent. It attaches debounced click listeners to the
 * two tap targets, which call the view's open methods. unbind reverses all of this and may run
 * only once per binding.
 */
package com.mitalin.ui.component.slot.picker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class SlotPickerUiView_ViewBinding implements Unbinder {
  private SlotPickerUiView target;

  /**
   * The on-demand tap target, kept so unbind can detach its listener; its id is separate from that
   * of onDemandContainer.
   */
  private View onDemandView;

  private View scheduleView;

  @UiThread
  public SlotPickerUiView_ViewBinding(SlotPickerUiView target, View source) {
    this.target = target;

    // The string names the field in the exception thrown when the id is missing from source.
    target.onDemandContainer = Utils.findRequiredView(source, R.id.ui_view_slot_picker_on_demand_container, "field 'onDemandContainer'");
    target.scheduleContainer = Utils.findRequiredView(source, R.id.ui_view_slot_picker_schedule_container, "field 'scheduleContainer'");
    // findRequiredViewAsType also casts, so the id must point at a TextView.
    target.onDemandStartTimeTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_slot_picker_on_demand_start_from_text_view, "field 'onDemandStartTimeTextView'", TextView.class);
    target.scheduleStartTimeTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_slot_picker_schedule_start_from_text_view, "field 'scheduleStartTimeTextView'", TextView.class);
    target.onDemandSelectSlotTimeTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_slot_picker_on_demand_select_time_slot_text_view, "field 'onDemandSelectSlotTimeTextView'", TextView.class);
    target.scheduleSelectSlotTimeTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_slot_picker_schedule_select_time_slot_text_view, "field 'scheduleSelectSlotTimeTextView'", TextView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_slot_picker_error_text_view, "field 'errorTextView'", TextView.class);
    onDemandView = Utils.findRequiredView(source, R.id.ui_view_slot_picker_on_demand, "method 'openDeliveryOnDemand'");
    // The debouncing listener drops rapid repeated clicks, so a double tap emits one intent.
    onDemandView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openDeliveryOnDemand();
      }
    });
    scheduleView = Utils.findRequiredView(source, R.id.ui_view_slot_picker_schedule, "method 'openDeliverySchedule'");
    scheduleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openDeliverySchedule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SlotPickerUiView target = this.target;
    // A second unbind call fails here instead of clearing already-nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onDemandContainer = null;
    target.scheduleContainer = null;
    target.onDemandStartTimeTextView = null;
    target.scheduleStartTimeTextView = null;
    target.onDemandSelectSlotTimeTextView = null;
    target.scheduleSelectSlotTimeTextView = null;
    target.errorTextView = null;

    // Detaching the listeners stops the views from holding the target through the anonymous
    // listeners.
    onDemandView.setOnClickListener(null);
    onDemandView = null;
    scheduleView.setOnClickListener(null);
    scheduleView = null;
  }
}
