/*
 * Turns order-updated events on the app's event bus into a stream of order numbers read from each
 * event's Bundle. observe() completes the earlier stream, re-registers the listener and hands out
 * a new subject observed on the computation scheduler; completion, error or disposal unregister
 * it.
 */
package com.mitalin.order.request;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.common.AppEventBus;
import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.events.EventListener;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

public class OrderNumberWaiter extends UseCase<String> implements EventListener<Bundle> {
  private PublishSubject<String>   subject;
  private ICartApplication  app;

  public OrderNumberWaiter(ICartApplication app) {
    this.app = app;
  }
  private void registerListener() {
    app.getEventBus().addOrderUpdatedListener(this);
  }
  private void unregisterListener() {
    app.getEventBus().removeOrderUpdatedListener(this);
  }

  @NonNull
  @Override
  public Observable<String> observe() {
    if (subject != null) {
      subject.onComplete();
    }
    // Removing first keeps a repeated observe() call from registering this listener twice.
    unregisterListener();
    registerListener();

    Scheduler scheduler = Schedulers.computation();
    return (subject = PublishSubject.create())
      .doOnComplete(() -> unregisterListener())
      .doOnDispose (() -> unregisterListener())
      .doOnError   (error -> handleError(error))
      .subscribeOn(scheduler)
      .observeOn(scheduler);
  }

  // == Callbacks ==============================================================

  private void handleError(Throwable t) throws Exception {
    unregisterListener();
  }

  @Override
  public void onHappened(Object source,
                         AppEventBus.EventType eventType,
                         @Nullable Bundle bundle) {
    if (bundle == null)
      return;

    // Events without a Bundle, without this key, or with an empty value emit nothing, since
    // isNotEmpty rejects both null and empty strings.
    String orderNumber = bundle.getString("ICartConstant.ORDER_NUMBER");
    if (StringUtils.isNotEmpty(orderNumber)) {
      subject.onNext(orderNumber);
    }
  }
}
