/*
 * Runs the delivery option screen's network calls and sends their results through an event
 * observable passed in by the caller. Each kind of call has its own disposable, and a new call of
 * the same kind drops the previous one first, so only the latest answer is emitted. Fetching dates
 * ends by asking the header to open one date; slot requests take dates formatted by the one shared
 * formatter. The on-demand config call chains into the on-demand slot call. Saving a slot sends
 * Loading and then the order or an error on this view model's tag.
 */
package com.mitalin.ui.module.delivery;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.delivery.AvailableDatesFetcher;
import com.mitalin.delivery.DeliverySlotFetcher;
import com.mitalin.delivery.DeliverySlotUpdater;
import com.mitalin.delivery.OnDemandConfigFetcher;
import com.mitalin.delivery.OnDemandSlotsFetcher;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.models.OnDemandConfig;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.snowflakes.hoverfly.models.SlotPostBody;
import com.mitalin.ui.component.delivery.DeliveryOptionComponent;
import com.mitalin.ui.component.delivery.DeliveryOptionHeaderComponent;
import com.mitalin.ui.event.uistateevent.DeliveryPromoLoaded;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OnDemandLoaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.SlotDatesLoaded;
import com.mitalin.ui.event.uistateevent.SlotResponseLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDeliveryTime;
import com.mitalin.ui.event.userinteractionevent.OnDemandAvailablePayload;
import com.mitalin.ui.viewmodel.BaseViewModel;
import com.mitalin.util2.DateUtils;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The delivery option screen's loads: the store's dates and the slots of the chosen date, the
 * express (on-demand) slot when the store offers it, and saving the chosen slot on the order.
 * Dates go to the header component, slots to the option component, the saved order to this view
 * model's tag.
 */
public class DeliveryOptionViewModel extends BaseViewModel {
  /**
   * Public, unlike the other disposables, so callers outside this class can reach the save
   * request.
   */
  public Disposable fetchSaveDeliveryDisposable;
  private Disposable fetchAvailableDatesDisposable;
  private Disposable fetchDeliverySlotDisposable;
  private Disposable onDemandConfigDisposable;
  private Disposable onDemandSlotDisposable;

  /**
   * Turns a date into a four-digit year, two-digit month and two-digit day joined by dashes; used
   * for both the slot request and the on-demand slot request.
   */
  @SuppressLint("SimpleDateFormat")
  private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

  public DeliveryOptionViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * With no date, or one that is no longer offered, the first available date is opened.
   */
  public void fetchAvailableDates(EventObservable eventObservable, Long stockLocationId,
      @Nullable Date date) {
    DisposableUtils.dispose(fetchAvailableDatesDisposable);
    fetchAvailableDatesDisposable = createAvailableDatesFetcher(stockLocationId).subscribeWithError(
        dates -> {
          // Computed before the empty check; findMatchingDate gets the fetched list and the
          // requested date, which may be null.
          Date matchingDate = DateUtils.findMatchingDate(dates, date);
          // Sent even when the list is empty, so the header can still show that no dates are
          // offered.
          eventObservable.emit(DeliveryOptionHeaderComponent.class, new SlotDatesLoaded(dates));
          if (dates.isEmpty()) {
            return;
          }
          // For example, with dates [d1, d2]: no requested date opens d1, a requested date that
          // matches d2 opens d2, and one with no match opens d1.
          eventObservable.emit(DeliveryOptionHeaderComponent.class,
              new IntentOpenDeliveryTime(date == null || matchingDate == null ? dates.get(0) : matchingDate));
        }, throwable -> eventObservable.emit(UiStateEvent.class, new Error(throwable)));
  }

  public void fetchDeliverySlot(EventObservable eventObservable, Long stockLocationId,
      String orderNumber, Date date) {
    DisposableUtils.dispose(fetchDeliverySlotDisposable);
    // The date is formatted here, so the fetcher receives the formatted string, not the Date.
    fetchDeliverySlotDisposable = createDeliverySlotFetcher(orderNumber, stockLocationId,
        simpleDateFormat.format(date)).subscribeWithError(
        slotResponse -> eventObservable.emit(DeliveryOptionComponent.class,
            new SlotResponseLoaded(slotResponse)),
        throwable -> eventObservable.emit(UiStateEvent.class, new Error(throwable)));
  }

  /**
   * The express slot is looked for only when the store's on-demand config is enabled; the config
   * travels on the slot.
   */
  public void getOnDemandConfig(EventObservable eventObservable, Long stockLocationId,
      String orderNumber) {
    // Drops both the config and the slot request, so a slot search started by an earlier config
    // cannot emit after this one.
    disposeOnDemandConfigAndSlotAvailable();
    onDemandConfigDisposable = createOnDemandConfigFetcher(stockLocationId).subscribeWithError(
        config -> {
          // The component learns whether express is offered before any slot is looked for,
          // including when it is not.
          eventObservable.emit(DeliveryOptionComponent.class,
              new OnDemandAvailablePayload(config.isEnable()));
          if (config.isEnable()) {
            getOnDemandSlot(eventObservable, stockLocationId, config);
          }
        }, throwable -> eventObservable.emit(UiStateEvent.class,
            new Error(throwable, DeliveryOptionComponent.class)));
  }

  private void getOnDemandSlot(EventObservable eventObservable, Long stockLocationId,
      OnDemandConfig config) {
    // Asks for today's express slots, formatting the current date at the time of the call.
    onDemandSlotDisposable = createOnDemandSlotsFetcher(stockLocationId,
        simpleDateFormat.format(new Date())).subscribeWithError(slot -> {
      // The config is attached to the slot here, so the component receives both in one
      // OnDemandLoaded.
      slot.onDemandConfig = config;
      eventObservable.emit(DeliveryOptionComponent.class, new OnDemandLoaded(slot));
    }, throwable -> eventObservable.emit(UiStateEvent.class,
        new Error(throwable, DeliveryOptionComponent.class)));
  }

  public void disposeOnDemandConfigAndSlotAvailable() {
    DisposableUtils.dispose(onDemandConfigDisposable);
    DisposableUtils.dispose(onDemandSlotDisposable);
  }

  /**
   * The promo message that the cart footer saved for the order.
   */
  public void getDeliveryPromo(EventObservable eventObservable) {
    // Reads the stored message from the app's preferences when called and sends it to the header;
    // there is no network call.
    eventObservable.emit(DeliveryOptionHeaderComponent.class,
        new DeliveryPromoLoaded(getApplication().getPreferences().getMessageDeliveryPromo()));
  }

  public SlotPostBody setPayloadSlotDelivery(Order order, Slot slot, Boolean isOrderFee,
      String orderType) {
    // Copies the slot's id and shipping method, with the order type and fee flag, into a new body
    // for saveDeliverySlot.
    SlotPostBody slotPostBody = new SlotPostBody();
    slotPostBody.slotId = slot.remoteId;
    slotPostBody.shippingMethodId = slot.shippingMethodId;
    slotPostBody.orderType = orderType;
    slotPostBody.isOrderFee = isOrderFee;
    return slotPostBody;
  }

  /**
   * An express slot is saved behind the searching dialog (Loading on the option component's tag),
   * any other behind the screen's progress bar.
   */
  public void saveDeliverySlot(EventObservable eventObservable, String orderNumber,
      SlotPostBody slotPostBody, Slot slot) {
    DisposableUtils.dispose(fetchSaveDeliveryDisposable);
    // Only the Loading event switches tags; the order and the error always go to this view model's
    // tag.
    eventObservable.emit(slot.isOnDemand() ? DeliveryOptionComponent.class
        : DeliveryOptionViewModel.class, new Loading());
    // On success the order is sent with the editing cart that the application holds for that order
    // number.
    fetchSaveDeliveryDisposable = createDeliverySlotUpdater(orderNumber, slotPostBody)
        .subscribeWithError(order -> eventObservable.emit(DeliveryOptionViewModel.class,
            new OrderLoaded(order, getApplication().getEditingCart(order.number))), throwable -> eventObservable.emit(DeliveryOptionViewModel.class,
            new Error(throwable, DeliveryOptionViewModel.class)));
  }

  @Override
  public void onCleared() {
    super.onCleared();
  }

  /*
   * Use Case Repositories
   * */

  public AvailableDatesFetcher createAvailableDatesFetcher(Long stockLocationId) {
    // Each factory below builds a new request with the given arguments and passes it through
    // NewInstanceProvider keyed by its class.
    return NewInstanceProvider.create(AvailableDatesFetcher.class,
        new AvailableDatesFetcher(stockLocationId));
  }

  public DeliverySlotFetcher createDeliverySlotFetcher(String orderNumber, Long stockLocationId,
      String date) {
    return NewInstanceProvider.create(DeliverySlotFetcher.class,
        new DeliverySlotFetcher(orderNumber, stockLocationId, date));
  }

  public OnDemandConfigFetcher createOnDemandConfigFetcher(Long stockLocationId) {
    return NewInstanceProvider.create(OnDemandConfigFetcher.class,
        new OnDemandConfigFetcher(stockLocationId));
  }

  public OnDemandSlotsFetcher createOnDemandSlotsFetcher(Long stockLocationId, String date) {
    return NewInstanceProvider.create(OnDemandSlotsFetcher.class,
        new OnDemandSlotsFetcher(stockLocationId, date));
  }

  public DeliverySlotUpdater createDeliverySlotUpdater(String orderNumber,
      SlotPostBody slotPostBody) {
    // The updater also receives the application.
    return NewInstanceProvider.create(DeliverySlotUpdater.class,
        new DeliverySlotUpdater(orderNumber, slotPostBody, getApplication()));
  }
}
