/*
 * Turns UI-state events tagged with DeliveryTimeComponent into calls on its DeliveryTimeUiView:
 * loading, error, date list, selected date, selected slot and slot responses. A slot response is
 * split in two. Its operation message is shown or hidden, and its slot list is shown or replaced
 * by the empty state.
 */
package com.mitalin.ui.component.delivery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.snowflakes.hoverfly.response.SlotResponse;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.SlotDatesLoaded;
import com.mitalin.ui.event.uistateevent.SlotResponseLoaded;
import com.mitalin.ui.event.uistateevent.SlotSelectedLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDeliveryTime;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class DeliveryTimeComponent<T extends DeliveryTimeUiView>
    extends BaseComponent<T> {

  public DeliveryTimeComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
    super(rootView, lifecycleOwner);
  }

  @Subscribe(DeliveryTimeComponent.class)
  public void loadError(com.mitalin.ui.event.uistateevent.Error error) {
    getUiView().showEmptyState();
  }

  @Subscribe(DeliveryTimeComponent.class)
  public void loadSelectedDate(IntentOpenDeliveryTime openDeliveryTime) {
    getUiView().selectDate(openDeliveryTime.getDate());
  }

  @Subscribe(DeliveryTimeComponent.class)
  public void loadSelectedSlot(SlotSelectedLoaded slotSelectedLoaded) {
    getUiView().selectSlot(slotSelectedLoaded.getSelectedSlot());
  }

  @Subscribe(DeliveryTimeComponent.class)
  public void loadSlotDate(SlotDatesLoaded slotDatesLoaded) {
    // A null or empty date list is ignored, so the dates already shown stay.
    if (slotDatesLoaded.getData() == null || slotDatesLoaded.getData().isEmpty()) {
      return;
    }
    getUiView().loadSlotDates(slotDatesLoaded.getData());
  }

  @Subscribe(DeliveryTimeComponent.class)
  public void loadSlotTime(SlotResponseLoaded slotResponseLoaded) {
    // The event data is cast to SlotResponse, so any other data type throws ClassCastException.
    // The message is handled before the slots.
    List<Slot> slotTimes = ((SlotResponse) slotResponseLoaded.getData()).slots;
    prepareOperationMessage(((SlotResponse) slotResponseLoaded.getData()).operationMessage);
    prepareSlotTime(slotTimes);
  }

  @Subscribe(DeliveryTimeComponent.class)
  public void loadingSlotTime(Loading loading) {
    getUiView().loadProgressSlotTime();
  }

  public void prepareOperationMessage(String operationMessage) {
    // Null and "" hide the message container; a whitespace-only message still counts as non-empty
    // and is shown.
    if (StringUtils.isNotEmpty(operationMessage)) {
      getUiView().showOperationMessageInfo(operationMessage);
    } else {
      getUiView().hideOperationMessageInfo();
    }
  }

  public void prepareSlotTime(List<Slot> slotTimes) {
    // A null or empty slot list shows the empty state instead of the list.
    if (CollectionUtils.isNotEmpty(slotTimes)) {
      getUiView().loadSlotTime(slotTimes);
    } else {
      getUiView().showEmptyState();
    }
  }
}
