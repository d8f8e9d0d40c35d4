/*
 * Relays each non-null order announced to the event bus's current-order listeners as a stream.
 * observe() ends any earlier stream, re-registers this listener and returns a fresh subject on the
 * computation scheduler; completion, error or disposal unregister it again.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.common.AppEventBus;
import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.events.EventListener;
import com.mitalin.snowflakes.hoverfly.models.Order;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class OrderCompletionWaiter extends UseCase<Order> implements EventListener<Order> {
  private PublishSubject<Order>  subject;
  private ICartApplication app;

  public OrderCompletionWaiter(ICartApplication app) {
    this.app = app;
  }
  private void registerListener() {
    app.getEventBus().addCurrentOrderListener(this);
  }
  private void unregisterListener() {
    app.getEventBus().removeCurrentOrderListener(this);
  }

  @NonNull
  @Override
  public Observable<Order> observe() {
    // When the old stream has a subscriber, completing its subject runs doOnComplete on this
    // thread, which unregisters the listener before it is added again below.
    if (subject != null) {
      subject.onComplete();
    }
    unregisterListener();
    registerListener();

    Scheduler scheduler = Schedulers.computation();
    return (subject = PublishSubject.create())
      .doOnComplete(() -> unregisterListener())
      .doOnDispose(() -> unregisterListener())
      .doOnError(t -> handleError(t))
      .subscribeOn(scheduler)
      .observeOn (scheduler);
  }

  // == Callbacks ==============================================================

  private void handleError(Throwable t) throws Exception {
    unregisterListener();
  }

  @Override
  public void onHappened(Object source, AppEventBus.EventType eventType, @Nullable Order order) {
    if (order == null)
      return;

    // Null orders are dropped, since an RxJava subject rejects null values.
    subject.onNext(order);
  }
}
