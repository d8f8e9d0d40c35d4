/*
 * Renders the two delivery options, on-demand and scheduled, and turns taps on them into intent
 * events. setInitView puts both options in their unselected default form with the error text
 * shown. Each activated method selects one container, fills its texts from the slot and hides the
 * error text. Click handlers emit IntentOpenDeliveryOnDemand or IntentOpenDeliverySchedule tagged
 * with SlotPickerComponent.class.
 */
package com.mitalin.ui.component.slot.picker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenDeliveryOnDemand;
import com.mitalin.ui.event.IntentOpenDeliverySchedule;

import java.text.SimpleDateFormat;

public class SlotPickerUiView extends BaseUiView {
  @BindView(R.id.ui_view_slot_picker_on_demand_container) View onDemandContainer;
  @BindView(R.id.ui_view_slot_picker_schedule_container) View scheduleContainer;
  @BindView(R.id.ui_view_slot_picker_on_demand_start_from_text_view) TextView onDemandStartTimeTextView;
  @BindView(R.id.ui_view_slot_picker_schedule_start_from_text_view) TextView scheduleStartTimeTextView;
  @BindView(R.id.ui_view_slot_picker_on_demand_select_time_slot_text_view) TextView onDemandSelectSlotTimeTextView;
  @BindView(R.id.ui_view_slot_picker_schedule_select_time_slot_text_view) TextView scheduleSelectSlotTimeTextView;
  @BindView(R.id.ui_view_slot_picker_error_text_view) TextView errorTextView;

  public SlotPickerUiView(@NonNull View root, @NonNull EventObservable eventObservable) {
    super(root, eventObservable);
  }

  public void activatedOnDemand(Slot slot) {
    onDemandContainer.setSelected(true);
    scheduleContainer.setSelected(false);
    // The start-from line shows the slot's display shipping cost in place of the default
    // start-immediately text.
    onDemandStartTimeTextView.setText(slot.displayShippingCost);
    // "HH:mm" is the 24-hour clock in the default locale, so an end time of 2:30 pm reads 14:30
    // inside the today_before_ string.
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    onDemandSelectSlotTimeTextView.setVisibility(View.VISIBLE);
    onDemandSelectSlotTimeTextView.setText(
        getContext().getString(R.string.today_before_, sdf.format(slot.endTime))
    );
    errorTextView.setVisibility(View.GONE);
  }

  public void activatedSchedule(Slot slot) {
    onDemandContainer.setSelected(false);
    scheduleContainer.setSelected(true);
    scheduleStartTimeTextView.setText(slot.displayShippingCost);
    // setInitView hides this line, so it must be made visible again here; the on-demand side does
    // the same with its select-slot line.
    scheduleStartTimeTextView.setVisibility(View.VISIBLE);
    scheduleSelectSlotTimeTextView.setText(slot.getScheduledSlotTime());
    errorTextView.setVisibility(View.GONE);
  }

  @OnClick(R.id.ui_view_slot_picker_on_demand)
  public void openDeliveryOnDemand() {
    eventObservable.emit(SlotPickerComponent.class, new IntentOpenDeliveryOnDemand());
  }

  @OnClick(R.id.ui_view_slot_picker_schedule)
  public void openDeliverySchedule() {
    eventObservable.emit(SlotPickerComponent.class, new IntentOpenDeliverySchedule());
  }

  /**
   * Clears both selections and restores the default texts. Hides the two lines that only an
   * activated slot fills, and shows the error text until a slot is chosen.
   */
  public void setInitView() {
    onDemandStartTimeTextView.setText(getContext().getString(R.string.we_will_start_shopping_immediately));
    onDemandSelectSlotTimeTextView.setVisibility(View.GONE);
    scheduleStartTimeTextView.setVisibility(View.GONE);
    scheduleSelectSlotTimeTextView.setText(getContext().getString(R.string.select_delivery_time_slot));
    onDemandContainer.setSelected(false);
    scheduleContainer.setSelected(false);
    errorTextView.setVisibility(View.VISIBLE);
  }
}
