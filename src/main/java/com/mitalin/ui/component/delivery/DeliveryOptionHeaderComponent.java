/*
 * Drives the delivery header: the row of slot dates, info banners for the operation message and
 * the promo text, an automatic move to the next date when the current one has nothing to offer,
 * and one slot-selected tracking call per opened date. Flags set by the dates, slot-time and
 * on-demand events gate the tracking call, which also needs a loaded order. Opening a date resets
 * the tracked flag, finds that date's index, clears the cached slots and redraws the date row.
 */
package com.mitalin.ui.component.delivery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.snowflakes.hoverfly.response.SlotResponse;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.uistateevent.DeliveryPromoLoaded;
import com.mitalin.ui.event.uistateevent.OnDemandLoaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.SlotDatesLoaded;
import com.mitalin.ui.event.uistateevent.SlotResponseLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDeliveryTime;
import com.mitalin.ui.event.userinteractionevent.OnDemandAvailablePayload;
import com.mitalin.util.NullSafeUtils;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class DeliveryOptionHeaderComponent extends BaseComponentBinding<DeliveryOptionHeaderUiView> {

  @VisibleForTesting
  public List<Date> dateList;

  @VisibleForTesting
  public List<Slot> slotList;

  /**
   * Boxed so that null means no slot response has arrived yet; BooleanUtils.isTrue treats null as
   * false.
   */
  @VisibleForTesting
  public Boolean hasSlotTimesLoaded;


  /**
   * Null until an on-demand slot arrives. BooleanUtils.isFalse treats null as not false, so an
   * unknown state never counts as unavailable.
   */
  @VisibleForTesting
  public Boolean isOnDemandAvailable;

  @VisibleForTesting
  public Boolean isOnDemandExist;

  Order currentOrder;

  Slot onDemandSlot;

  public boolean hasOnDemandLoaded;
  public boolean hasSlotDatesLoaded;
  /**
   * Index of the opened date in dateList. It keeps its last value when the opened date is not in
   * the list.
   */
  private int selectedDatePosition = 0;
  /**
   * Set once any slot response carries slots; from then on moveToNextDate always returns without
   * moving.
   */
  private boolean isMoveToNextDate;
  private boolean isAlreadyTracked = false;

  private final NullSafeUtils.LazyValue<String> displayLocaleLanguage =
      new NullSafeUtils.LazyValue<>(() -> SharedPreferencesManager.getInstance().getLocale()
          .getLanguage());

  public DeliveryOptionHeaderComponent(@NonNull View itemView,
      @NonNull LifecycleOwner lifecycleOwner) {
    super(itemView, lifecycleOwner);
  }

  @NonNull
  @Override
  public DeliveryOptionHeaderUiView onCreateView(View itemView, EventObservable eventObservable) {
    return new DeliveryOptionHeaderUiView(itemView, eventObservable);
  }

  /**
   * Tracks when the dates loaded empty, or when the dates, the slot times and on-demand have all
   * loaded. Example: three dates, slot times loaded, on-demand still pending gives no call.
   */
  private void trackOrderIfReady(Order order) {
    if ((hasSlotDatesLoaded && CollectionUtils.isEmpty(dateList)) || (hasSlotDatesLoaded
        && CollectionUtils.isNotEmpty(dateList)
        && BooleanUtils.isTrue(hasSlotTimesLoaded)
        && hasOnDemandLoaded)) {
      isAlreadyTracked = true;
      SegmentTracker.trackSlotSelected(slotList, dateList, onDemandSlot, isOnDemandExist, order);
    }
  }

  private void moveToNextDate() {
    if (isMoveToNextDate) {
      return;
    }

    // Returns at the last date. For example, position 2 of three dates gives 3 >= 3, so no move
    // happens.
    if (selectedDatePosition + 1 >= dateList.size()) {
      return;
    }

    Date nextDay = dateList.get(selectedDatePosition + 1);
    // The intent goes to this component's subscribeIntentOpenDeliveryTime and to
    // DeliveryOptionComponent, because both subscribe to this class.
    getEventObservable()
        .emit(DeliveryOptionHeaderComponent.class,
            new IntentOpenDeliveryTime(nextDay));
  }

  @Subscribe(DeliveryOptionHeaderComponent.class)
  public void loadSlotDate(SlotDatesLoaded dateListModel) {
    hasSlotDatesLoaded = true;
    // An empty or null list hides the date row and leaves any earlier dateList in place. A
    // non-empty list selects its first date at index 0.
    if (CollectionUtils.isNotEmpty(dateListModel.getData())) {
      dateList = dateListModel.getData();
      getUiView().loadSlotDates(dateList, dateList.get(0), 0, displayLocaleLanguage.getValue());
    } else {
      getUiView().hideSlotDates();
    }
    trackDeliveryTime();
  }

  @Subscribe(DeliveryOptionComponent.class)
  public void loadSlotTime(SlotResponseLoaded response) {
    hasSlotTimesLoaded = Boolean.TRUE;
    // Starts empty so that a null response hides the info banner.
    String operationMessage = "";
    if (response.getData() != null) {
      SlotResponse slotResponse = response.getData();
      slotList = slotResponse.slots;
      operationMessage = slotResponse.operationMessage;
    }

    if (StringUtils.isNotEmpty(operationMessage)) {
      getUiView().showWetMarketInfo(operationMessage);
    } else {
      getUiView().hideWetMarketInfo();
    }

    // Moves on when on-demand is known to be absent or unavailable and this date has no scheduled
    // slots.
    if ((BooleanUtils.isFalse(isOnDemandExist) || BooleanUtils.isFalse(isOnDemandAvailable)) && CollectionUtils.isEmpty(slotList)) {
      moveToNextDate();
    }

    // Once slots are found, stop moving to the next date automatically
    if (CollectionUtils.isNotEmpty(slotList)) {
      isMoveToNextDate = true;
    }

    trackDeliveryTime();
  }

  @Subscribe(DeliveryOptionHeaderComponent.class)
  public void subscribeDeliveryPromoLoaded(DeliveryPromoLoaded payload) {
    String promoInfo = payload.getData();
    if (StringUtils.isNotEmpty(promoInfo)) {
      getUiView().showPromoDiscountInfo(promoInfo);
    } else {
      getUiView().hidePromoDiscountInfo();
    }
  }

  @Subscribe(DeliveryOptionHeaderComponent.class)
  public void subscribeIntentOpenDeliveryTime(IntentOpenDeliveryTime callback) {
    isAlreadyTracked = false;
    for (int i = 0; i < dateList.size(); i++) {
      if (dateList.get(i).equals(callback.getDate())) {
        selectedDatePosition = i;
        break;
      }
    }

    // Drops the previous date's slots so they are not counted or tracked for the new date before
    // its own response arrives.
    slotList = null;
    getUiView().loadSlotDates(dateList, callback.getDate(), selectedDatePosition, displayLocaleLanguage.getValue());
  }

  @Subscribe(DeliveryOptionComponent.class)
  public void subscribeOnDemandAvailablePayload(OnDemandAvailablePayload payload) {
    isOnDemandExist = payload.isOnDemandAvailable();

    // An absent on-demand option counts as loaded for the tracking check.
    if (!payload.isOnDemandAvailable()) {
      hasOnDemandLoaded = true;
    }

    trackDeliveryTime();
  }

  @Subscribe(DeliveryOptionComponent.class)
  public void subscribeOnDemandLoaded(OnDemandLoaded payload) {
    hasOnDemandLoaded = true;

    // A null payload still marks on-demand as loaded, but it keeps the earlier slot and
    // availability.
    if (payload.getData() != null) {
      onDemandSlot = payload.getData();
      isOnDemandAvailable = onDemandSlot.available;
    }

    if (BooleanUtils.isTrue(hasSlotTimesLoaded)
        && CollectionUtils.isEmpty(slotList)
        && BooleanUtils.isFalse(isOnDemandAvailable)) {
      moveToNextDate();
    }

    // Returns before tracking when there are no dates, so tracking the empty-date case is left to
    // the other events.
    if (CollectionUtils.isEmpty(dateList)) {
      return;
    }

    trackDeliveryTime();
  }

  @Subscribe(UiStateEvent.class)
  public void subscribeOrderLoaded(OrderLoaded payload) {
    currentOrder = payload.getOrder();
  }

  /**
   * Without a loaded order nothing is tracked. The check runs again on the next dates, slot or
   * on-demand event.
   */
  void trackDeliveryTime() {
    if (isAlreadyTracked) {
      return;
    }

    NullSafeUtils.consumeIfPresent(currentOrder, this::trackOrderIfReady);
  }
}
