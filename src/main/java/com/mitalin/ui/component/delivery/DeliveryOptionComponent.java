/*
 * Builds the delivery options for the selected date: an express row and a scheduled row, each a
 * fresh TitleViewHolderPayload set up here and passed to the UI view. The data arrives through
 * subscribed events: the date list, the slot response, the on-demand slot, the selected slot and
 * date changes from the header. Either the slot response or the on-demand event can trigger a
 * rebuild, and each first checks, using the other's cached data, whether there is anything to
 * show. onPause clears the slot list and the found flag, so the skip checks apply again after a
 * resume.
 */
package com.mitalin.ui.component.delivery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.TitleViewHolderPayload;
import com.mitalin.snowflakes.hoverfly.models.OnDemandConfig;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.uistateevent.OnDemandLoaded;
import com.mitalin.ui.event.uistateevent.ShowCoachMark;
import com.mitalin.ui.event.uistateevent.SlotDatesLoaded;
import com.mitalin.ui.event.uistateevent.SlotResponseLoaded;
import com.mitalin.ui.event.uistateevent.SlotSelectedLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDeliveryTime;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.ApptimizeHelper;
import com.mitalin.util2.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;

public class DeliveryOptionComponent extends BaseComponentBinding<DeliveryOptionUiView> {

  List<Slot> slotList;
  /**
   * Set once the scheduled row has been bound. From then on, rebuilds go ahead even when no slots
   * and no available on-demand slot remain. Cleared in onPause.
   */
  boolean hasSlotListFound = false;
  List<Date> dateList;
  Date selectedDate;
  /**
   * Assigned only while the EXPRESS_30MINS_DELIVERY flag is enabled. Otherwise it stays null and
   * the express row uses the generic texts.
   */
  OnDemandConfig onDemandConfig;

  @VisibleForTesting
  public boolean isOnDemandHide;

  @VisibleForTesting
  public Slot selectedSlot;

  @VisibleForTesting
  public Slot onDemandSlot;

  public DeliveryOptionComponent(@NonNull View itemView,
      @NonNull LifecycleOwner lifecycleOwner) {
    super(itemView, lifecycleOwner);
  }

  @NonNull
  @Override
  public DeliveryOptionUiView onCreateView(View itemView, EventObservable eventObservable) {
    return new DeliveryOptionUiView(itemView, eventObservable);
  }

  /**
   * Does nothing without an on-demand slot. An available slot gets the action icon, a subtitle and
   * an FAQ text; an express HFS config swaps in the limited-slots subtitle, the SLA image and the
   * SLA minutes. An unavailable slot shows the slot's own reason, or the riders-busy text when the
   * reason is null, in the grey_20 color.
   */
  private void bindOnDemandRow(TitleViewHolderPayload onDemandRow) {
    if (onDemandSlot == null) {
      return;
    }
    if (onDemandSlot.isAvailable()) {
      onDemandRow.setTitleActionIcon(2131231464);
      final String onDemandFaqDescription;
      if (onDemandConfig != null && onDemandConfig.isExpressHFS()) {
        onDemandRow.setSubTitle(R.string.limited_slots_get_yours_now);
        onDemandRow.setTitleIconUrl(onDemandConfig.getOnDemandSlaImageUrl());
        onDemandFaqDescription = getUiView().getContext()
            .getString(R.string.you_will_get_your_order_within_x_minutes_of_completed_payment,
                onDemandConfig.getOnDemandSlaInMinutes());
      } else {
        onDemandRow.setSubTitle(R.string.prioritized_slot);
        onDemandFaqDescription = getUiView().getContext()
            .getString(R.string.express_orders_are_prioritized_and_delivered_within_90_minutes_after_order_confirmed);
      }
      onDemandRow.setTitleIcon(2131231484);
      onDemandRow.setTextColor(R.color.hf_grey_100);
      onDemandRow.setAction(() -> showOnDemandCoachMark(onDemandFaqDescription));
    } else {
      if (onDemandConfig != null && onDemandConfig.isExpressHFS()) {
        onDemandRow.setTitleIconUrl(onDemandConfig.getOnDemandUnavailableImageUrl());
      }
      onDemandRow.setTitleIcon(2131231485);
      String unAvailableReason = onDemandSlot.unAvailableReason;
      onDemandRow.setSubTitleText(
          unAvailableReason == null
              ? getUiView().getContext().getString(R.string.all_riders_are_busy)
              : unAvailableReason);
      onDemandRow.setTextColor(R.color.hf_grey_20);
    }

    // The row is always set up, but it is handed to the view only when dates exist and the
    // selected date is today.
    if (CollectionUtils.isNotEmpty(dateList) && DateUtils.isToday(selectedDate)) {
      prepareLoadOnDemand(onDemandRow);
    }
  }

  private void bindScheduledRow(TitleViewHolderPayload scheduledRow) {
    scheduledRow.setTitleIcon(2131231625);
    scheduledRow.setSubTitle(R.string.pick_a_delivery_slot);
    scheduledRow.setTextColor(R.color.hf_grey_100);
    hasSlotListFound = true;
    getUiView().showSlotList(slotList, scheduledRow, selectedSlot, selectedDate);
  }

  private void showOnDemandCoachMark(String description) {
    ShowCoachMark event = new ShowCoachMark(R.id.ui_view_delivery_option_icon_image_view, "", description);
    getEventObservable().emit(DeliveryOptionComponent.class, event);
  }

  /**
   * Each rebuild creates new row payloads, so no setting carries over from an earlier pass; the
   * express row is bound before the scheduled row.
   */
  private void loadOnDemandAndSlotList() {
    NullSafeUtils
        .consumeIfPresent(new TitleViewHolderPayload(R.string.express),
            this::bindOnDemandRow);
    NullSafeUtils.consumeIfPresent(new TitleViewHolderPayload(R.string.scheduled),
        this::bindScheduledRow);
  }

  private void prepareLoadOnDemand(TitleViewHolderPayload onDemandRow) {
    // A null config, which is always the case while the feature flag is off, loads the row. With a
    // config, the row loads only for the generic or HFS express types.
    if (onDemandConfig == null || onDemandConfig.isExpressGeneric() || onDemandConfig.isExpressHFS()) {
      getUiView().loadOnDemand(onDemandSlot, onDemandRow);
    }
  }

  @Subscribe(DeliveryOptionComponent.class)
  public void loadSelectedSlot(SlotSelectedLoaded slotSelectedLoaded) {
    this.selectedSlot = slotSelectedLoaded.getSelectedSlot();
  }

  @Subscribe(DeliveryOptionHeaderComponent.class)
  public void loadSlotDate(SlotDatesLoaded dateListModel) {
    dateList = dateListModel.getData();
    if (CollectionUtils.isEmpty(dateList)) {
      getUiView().showSlotList(new ArrayList<>(), null, null, null);
    }
  }

  @Subscribe(DeliveryOptionComponent.class)
  public void loadSlotTime(SlotResponseLoaded response) {
    if (response.getData() == null) {
      return;
    }
    slotList = response.getData().slots;
    // Skips when on-demand is missing or unavailable, the slot list is empty and no list has been
    // shown yet. For example, a first response with zero slots while express is unavailable leaves
    // the view untouched.
    if ((onDemandSlot == null || BooleanUtils.isFalse(onDemandSlot.isAvailable()))
        && CollectionUtils.isEmpty(slotList) && !hasSlotListFound) {
      return;
    }
    loadOnDemandAndSlotList();
  }

  @Override
  public void onPause() {
    super.onPause();
    hasSlotListFound = false;
    slotList = new ArrayList<>();
  }

  @Subscribe(DeliveryOptionHeaderComponent.class)
  public void subscribeIntentOpenDeliveryTime(IntentOpenDeliveryTime callback) {
    selectedDate = callback.getDate();

    // Switching to today clears the hidden flag and, if the stored on-demand slot was selected,
    // replays it through subscribeLoadedSlotOnDemand. Switching to another date hides express only
    // once. The loading state always receives the current hidden flag.
    if (onDemandSlot != null) {
      if (DateUtils.isToday(callback.getDate())) {
        isOnDemandHide = false;
        if (onDemandSlot.isOnDemandSelected) {
          subscribeLoadedSlotOnDemand(new OnDemandLoaded(onDemandSlot));
        }
      } else if (!isOnDemandHide){
        getUiView().hideOnDemand();
        isOnDemandHide = true;
      }
    }
    getUiView().showLoadingSlotList(isOnDemandHide);
  }

  @Subscribe(DeliveryOptionComponent.class)
  public void subscribeLoadedSlotOnDemand(OnDemandLoaded onDemandLoaded) {
    if (onDemandLoaded.getData() == null) {
      return;
    }
    onDemandSlot = onDemandLoaded.getData();
    if (ApptimizeHelper.FeatureFlag.EXPRESS_30MINS_DELIVERY.isEnabled()) {
      onDemandConfig = onDemandSlot.onDemandConfig;
    }

    // This is the same skip rule as in loadSlotTime, but it is evaluated after the new on-demand
    // slot has been stored.
    if (CollectionUtils.isEmpty(slotList)
        && (onDemandSlot == null || BooleanUtils.isFalse(onDemandSlot.isAvailable())) && !hasSlotListFound) {
      return;
    }
    loadOnDemandAndSlotList();
  }
}
