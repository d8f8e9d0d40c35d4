/*
 * Renders one delivery time slot row (a time range such as "9AM - 11AM", shipping cost, demand
 * icon, fleet label and radio button) and emits the slot when the row is tapped. Callers first
 * store the checker flag and the current selection through onBindAdditional. The adapter's
 * onBind(Slot) then reads those stored values and passes them to the three-argument onBind. For
 * available slots, onBind also runs checkSlotLevel and checkFleetType. In checker mode, the cost,
 * icon, radio button and full label are hidden after everything else is set.
 */
package com.mitalin.ui.component.delivery.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.delivery.DeliveryTimeComponent;
import com.mitalin.ui.event.userinteractionevent.IntentShowSelectedSlot;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class DeliveryTimeSlotViewHolder extends SimpleAdapter.ViewHolder<Slot> {

  @BindView(R.id.ui_view_delivery_tv_slot_time)
  TextView mTvSlotTime;
  @BindView(R.id.ui_view_delivery_tv_slot_cost)
  TextView mTvSlotCost;
  @BindView(R.id.ui_view_delivery_iv_slot_demand)
  ImageView mIvSlotDemand;
  @BindView(R.id.ui_view_delivery_layout_slot_information)
  View layoutSlotInformation;
  @BindView(R.id.ui_view_delivery_textview_fleet_info)
  TextView textViewFleetInfo;
  @BindView(R.id.ui_view_delivery_slot_radio_button)
  RadioButton radioButton;
  @BindView(R.id.ui_view_delivery_slot_fulltext)
  TextView textViewFull;
  @BindView(R.id.ui_view_free_delivery)
  TextView textViewFreeDelivery;

  /**
   * Holds the last slot that passed the null checks in onBind, and the row click emits it, so it
   * is null until the first such bind.
   */
  private Slot slot;
  /**
   * This flag and selectedSlot are written by onBindAdditional and read only by onBind(Slot); they
   * stay false and null until onBindAdditional is called.
   */
  private boolean isDeliveryChecker;
  private Context context;
  private Slot selectedSlot;

  public DeliveryTimeSlotViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class eventAllowed) {
    super(itemView, eventObservable, eventAllowed);
    ButterKnife.bind(this, itemView);
    this.context = itemView.getContext();
    // One listener serves the whole row and reads the slot field at click time, so a reused holder
    // emits whichever slot was bound last.
    itemView.setOnClickListener(v -> emitSelectedSlot(eventObservable, v));
  }

  private void emitSelectedSlot(EventObservable eventObservable, View v) {
    eventObservable.emit(DeliveryTimeComponent.class, new IntentShowSelectedSlot(slot));
  }

  @VisibleForTesting
  void checkFleetType(Slot slot, boolean isDeliveryChecker) {
    // Any one of these conditions hides both the fleet label and the information layout; an
    // available slot with fleet type "ge" is still hidden in checker mode.
    if (StringUtils.isEmpty(slot.fleetType) || !slot.isAvailable() || isDeliveryChecker) {
      textViewFleetInfo.setVisibility(View.GONE);
      layoutSlotInformation.setVisibility(View.GONE);
    } else {
      textViewFleetInfo.setVisibility(View.VISIBLE);
      // The information layout is shown only when cash on delivery is not allowed for the slot.
      if (slot.allowCod) {
        layoutSlotInformation.setVisibility(View.GONE);
      } else {
        layoutSlotInformation.setVisibility(View.VISIBLE);
      }
      // Matching ignores case, so "GE" or "LALAMOVE" select the same labels and colors.
      if (slot.fleetType.equalsIgnoreCase("ge")) {
        textViewFleetInfo.setText(R.string.grab_express);
        textViewFleetInfo.setBackgroundColor(
            ContextCompat.getColor(context, R.color.hf_grab));
      } else if (slot.fleetType.equalsIgnoreCase("lalamove")) {
        textViewFleetInfo.setText(R.string.lalamove);
        textViewFleetInfo.setBackgroundColor(
            ContextCompat.getColor(context, R.color.hf_lalamove));
      } else {
        // Any other fleet type hides only the label, and the information layout keeps the
        // visibility set just above.
        textViewFleetInfo.setVisibility(View.GONE);
      }
    }
  }

  @VisibleForTesting
  void checkSlotLevel(Slot slot) {
    // Low level is tested first, so a slot reporting both low and high gets the low-level image.
    if (slot.isLowLevelSlot()) {
      mIvSlotDemand.setVisibility(View.VISIBLE);
      mIvSlotDemand.setImageResource(2131231574);
    } else if (slot.isHighLevelSlot()) {
      mIvSlotDemand.setVisibility(View.VISIBLE);
      mIvSlotDemand.setImageResource(2131231573);
    } else {
      // INVISIBLE rather than GONE keeps the space the icon takes in the layout.
      mIvSlotDemand.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Give a hint the current Holder is for checker or not
   */
  public void onBindAdditional(boolean isDeliveryChecker, @Nullable Slot selectedSlot) {
    this.isDeliveryChecker = isDeliveryChecker;
    this.selectedSlot = selectedSlot;
  }

  @Override
  public void onBind(@NonNull Slot slot) {
    super.onBind(slot);
    // Uses the values last stored by onBindAdditional, so that call has to come before this one
    // for the row to reflect the current checker mode and selection.
    onBind(slot, this.isDeliveryChecker, this.selectedSlot);
  }

  public void onBind(Slot slot, boolean isDeliveryChecker, @Nullable Slot selectedSlot) {
    // A null slot or null start time leaves every view as it was after the previous bind.
    if (slot != null && slot.startTime != null) {
      this.slot = slot;
      // Only hour of day and day of month are compared: a slot starting 14:00 on the 5th is
      // checked when the selection also starts 14:00 on a 5th. With no selection or in checker
      // mode, the radio button keeps its earlier checked state.
      if (!isDeliveryChecker && selectedSlot != null) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(slot.startTime);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal = Calendar.getInstance();
        cal.setTime(selectedSlot.startTime);
        int selectedHour = cal.get(Calendar.HOUR_OF_DAY);
        int selectedDay = cal.get(Calendar.DAY_OF_MONTH);
        boolean isChecked = hour == selectedHour && day == selectedDay;
        radioButton.setChecked(isChecked);
      }
      Calendar cal = Calendar.getInstance();
      cal.setTimeZone(TimeZone.getDefault());
      cal.setTime(slot.startTime);
      Locale locale = Locale.getDefault();
      // Pattern "ha" gives the hour and AM/PM marker in the default locale and drops minutes, so
      // 9:00 and 11:00 produce "9AM - 11AM".
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ha", locale);
      StringBuilder builder = new StringBuilder(simpleDateFormat.format(cal.getTime()));
      builder.append(" - ");
      cal.setTime(slot.endTime);
      builder.append(simpleDateFormat.format(cal.getTime()));
      // Reset first so an unavailable slot never shows a free-delivery label left over from a
      // previous bind.
      textViewFreeDelivery.setVisibility(View.GONE);
      if (slot.isAvailable()) {
        textViewFull.setVisibility(View.GONE);
        mTvSlotTime.setTextColor(Color.BLACK);
        mTvSlotTime.setText(builder.toString());
        // Setting only the anti-alias flag clears a strike-through left from an earlier
        // unavailable bind of this holder.
        mTvSlotTime.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        radioButton.setVisibility(View.VISIBLE);
        checkSlotLevel(slot);
        mTvSlotCost.setVisibility(View.VISIBLE);
        mTvSlotCost.setTextColor(ContextCompat.getColor(context, R.color.hf_dark_light));
        // The cost is compared as text, so only exactly "0" or "0.0" count as zero; those hide the
        // cost and show the free-delivery label. A non-zero cost with freeShipping set is struck
        // through next to the label.
        if (!slot.shippingCost.equals("0") && !slot.shippingCost.equals("0.0")) {
          mTvSlotCost.setVisibility(View.VISIBLE);
          mTvSlotCost.setText(slot.displayShippingCost);
          if (slot.freeShipping) {
            textViewFreeDelivery.setVisibility(View.VISIBLE);
            mTvSlotCost.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
          } else {
            textViewFreeDelivery.setVisibility(View.GONE);
            mTvSlotCost.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
          }
        } else {
          textViewFreeDelivery.setVisibility(View.VISIBLE);
          mTvSlotCost.setVisibility(View.GONE);
        }
        checkFleetType(slot, isDeliveryChecker);
      } else {
        // An unavailable slot shows its time struck through in the hf_asset_black_18 color with
        // the full label, and every other detail view is hidden.
        mTvSlotTime.setTextColor(ContextCompat.getColor(context, R.color.hf_asset_black_18));
        mTvSlotTime.setText(builder.toString());
        mTvSlotTime.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textViewFull.setVisibility(View.VISIBLE);
        mIvSlotDemand.setVisibility(View.INVISIBLE);
        mTvSlotCost.setVisibility(View.GONE);
        textViewFleetInfo.setVisibility(View.GONE);
        layoutSlotInformation.setVisibility(View.GONE);
        radioButton.setVisibility(View.INVISIBLE);
      }
      // Runs after both branches so checker mode overrides the visibilities they set; the time
      // text keeps its formatting.
      if (isDeliveryChecker) {
        mTvSlotCost.setVisibility(View.INVISIBLE);
        mIvSlotDemand.setVisibility(View.INVISIBLE);
        radioButton.setVisibility(View.INVISIBLE);
        textViewFull.setVisibility(View.GONE);
      }
    }
  }
}
