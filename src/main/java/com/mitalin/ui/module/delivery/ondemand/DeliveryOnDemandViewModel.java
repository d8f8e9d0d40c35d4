/*
 * Fetches on-demand delivery slots for a stock location and time zone and reports the outcome as
 * events. Loading and then Loaded with the slot go to the delivery option dialog component, while
 * a failure goes out as an Error under UiStateEvent. Each new request first disposes the
 * subscription of the previous one. Clearing the view model passes it to
 * DisposableUtils.disposeAll.
 */
package com.mitalin.ui.module.delivery.ondemand;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.delivery.OnDemandSlotsFetcher;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.ui.component.delivery.deliveryoptiondialog.DeliveryOptionDialogComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import io.reactivex.disposables.Disposable;

public class DeliveryOnDemandViewModel extends AndroidViewModel {
  /**
   * Subscription of the latest request only. It is replaced on each getOnDemandSlots call, after
   * the old one has been disposed.
   */
  private Disposable getOnDemandSlotsDisposable;

  public DeliveryOnDemandViewModel(@NonNull Application application) {
    super(application);
  }

  private OnDemandSlotsFetcher createGetDeliveryOnDemandSlotUseCase(long stockLocationId, String timeZone) {
    // The fetcher is built from the given location and time zone, and NewInstanceProvider.create
    // returns the instance that is subscribed.
    return NewInstanceProvider.create(OnDemandSlotsFetcher.class,
            new OnDemandSlotsFetcher(stockLocationId, timeZone));
  }

  public void getOnDemandSlots(EventObservable eventObservable, long stockLocationId, String timeZone) {
    // Disposing first keeps an earlier, slower response from emitting Loaded after a newer request
    // has already shown Loading.
    DisposableUtils.dispose(getOnDemandSlotsDisposable);
    eventObservable.emit(DeliveryOptionDialogComponent.class, new Loading());
    getOnDemandSlotsDisposable = createGetDeliveryOnDemandSlotUseCase(stockLocationId, timeZone)
            .subscribeWithError(slot -> eventObservable.emit(DeliveryOptionDialogComponent.class, new Loaded<>(slot)),
                    throwable -> eventObservable.emit(UiStateEvent.class,
                            new com.mitalin.ui.event.uistateevent.Error(throwable)));
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    DisposableUtils.disposeAll(this);
  }
}
