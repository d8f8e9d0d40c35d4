/*
 * Loads delivery data for the slot sheet and reports it to DeliveryTimeComponent as events.
 * fetchAvailableDates loads the list of dates and then asks for one date to be opened.
 * fetchDeliverySlot loads the slots for a day and keeps two maps keyed by yyyy-MM-dd: completed
 * responses in fetchedSlots and subscriptions in fetchedDisposable, so at most one request runs
 * per day. selectedDate holds the day asked for most recently, and a response is emitted only if
 * it still belongs to that day. Both maps are emptied in onCleared.
 */
package com.mitalin.ui.module.delivery.slot;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.delivery.AvailableDatesFetcher;
import com.mitalin.delivery.DeliverySlotFetcher;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.response.SlotResponse;
import com.mitalin.ui.component.delivery.DeliveryTimeComponent;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.SlotDatesLoaded;
import com.mitalin.ui.event.uistateevent.SlotResponseLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDeliveryTime;
import com.mitalin.util2.DateUtils;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class DeliverySlotViewModel extends AndroidViewModel {
  @VisibleForTesting
  public HashMap<String, SlotResponse> fetchedSlots = new HashMap<>();
  /**
   * One subscription per requested day, and an entry blocks a second request for that day. An
   * error removes the entry so the day can be retried. After a success the entry stays, but the
   * cache is checked before this map.
   */
  private HashMap<String, Disposable> fetchedDisposable = new HashMap<>();

  /**
   * Holds only the most recent slot subscription. Subscriptions for earlier days remain reachable
   * through fetchedDisposable.
   */
  private Disposable fetchDeliverySlotDisposable;
  private Disposable fetchAvailableDatesDisposable;
  /**
   * fetchDeliverySlot sets this before subscribing, so it is non-null by the time
   * onSlotResponseFetched runs.
   */
  private String selectedDate;
  @SuppressLint("SimpleDateFormat")
  private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

  public DeliverySlotViewModel(@NonNull Application application) {
    super(application);
  }

  private void onSlotResponseFetched(String date, EventObservable eventObservable, SlotResponse slotResponse) throws Exception {
    fetchedSlots.put(date, slotResponse);
    // Example: day A is requested, then day B. If A's response arrives after B became selected, it
    // is cached but not emitted. Opening A again later emits it straight from the cache.
    if(selectedDate.equals(date)){
      eventObservable.emit(DeliveryTimeComponent.class, new SlotResponseLoaded(slotResponse));
    }
  }

  private void onSlotFetchError(EventObservable eventObservable, String date, Throwable throwable) throws Exception {
    // The error is emitted even if this day is no longer selected. Removing the map entry lets the
    // next request for this day start a new fetch.
    eventObservable.emit(DeliveryTimeComponent.class, new com.mitalin.ui.event.uistateevent.Error(throwable));
    fetchedDisposable.remove(date);
  }

  public DeliverySlotFetcher createGetDeliverySlotCurrentDateUseCase(String date, long stockLocationId, String orderNumber) {
    return NewInstanceProvider.create(DeliverySlotFetcher.class,
            new DeliverySlotFetcher(orderNumber, stockLocationId, date));
  }

  public AvailableDatesFetcher createGetListAvailableDateUseCase(long stockLocationId) {
    return NewInstanceProvider.create(AvailableDatesFetcher.class, new AvailableDatesFetcher(stockLocationId));
  }

  /**
   * With no date, or no match in the list, the first available date is opened; an empty list
   * opens none. The open intent is emitted before SlotDatesLoaded.
   */
  public void fetchAvailableDates(EventObservable eventObservable, long stockLocationId, @Nullable Date date) {
    // Disposing first keeps a late result from an earlier call from emitting intents or dates
    // after this call has shown Loading.
    DisposableUtils.dispose(fetchAvailableDatesDisposable);
    eventObservable.emit(DeliveryTimeComponent.class, new Loading());

    fetchAvailableDatesDisposable =
            createGetListAvailableDateUseCase(stockLocationId)
                    .subscribeWithError(dates -> {
                      Date matchingDate = DateUtils.findMatchingDate(dates, date);
                      if (matchingDate != null) {
                        // The fragment's loadSlotTime receives this intent and calls
                        // fetchDeliverySlot, so loading the dates also starts loading slots for
                        // one of them.
                        eventObservable.emit(DeliveryTimeComponent.class, new IntentOpenDeliveryTime(matchingDate));
                      } else if (!dates.isEmpty()) {
                        eventObservable.emit(DeliveryTimeComponent.class, new IntentOpenDeliveryTime(dates.get(0)));
                      }
                      eventObservable.emit(DeliveryTimeComponent.class, new SlotDatesLoaded(dates));
                    }, throwable -> eventObservable.emit(DeliveryTimeComponent.class,
                            new com.mitalin.ui.event.uistateevent.Error(throwable)));
  }

  public void fetchDeliverySlot(EventObservable eventObservable, long stockLocationId, String orderNumber, Date date) {
    // Any Date within the same day maps to the same yyyy-MM-dd key. Different times on one day
    // therefore share one cache entry and one request.
    String stringDate = simpleDateFormat.format(date);
    // Set before the cache check, so a slower response for a previously selected day is cached
    // without being emitted.
    selectedDate = stringDate;
    SlotResponse fetchedSlot = fetchedSlots.get(stringDate);
    if(fetchedSlot != null){
      eventObservable.emit(DeliveryTimeComponent.class, new SlotResponseLoaded(fetchedSlot));
    } else if(fetchedDisposable.get(stringDate) == null) {
      eventObservable.emit(DeliveryTimeComponent.class, new Loading());
      DeliverySlotFetcher getDeliverySlotUseCase = createGetDeliverySlotCurrentDateUseCase(stringDate, stockLocationId, orderNumber);
      fetchDeliverySlotDisposable = getDeliverySlotUseCase
              .subscribeWithError(
                      slotResponse -> onSlotResponseFetched(stringDate, eventObservable, slotResponse),
                      throwable -> onSlotFetchError(eventObservable, stringDate, throwable));
      fetchedDisposable.put(stringDate, fetchDeliverySlotDisposable);
    }
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // Both maps are also emptied, so no cached response or stored subscription stays behind once
    // the view model is cleared.
    DisposableUtils.disposeAll(this);
    fetchedSlots.clear();
    fetchedDisposable.clear();
  }
}
