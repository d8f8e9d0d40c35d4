/*
 * Turns LiveOrderStatusEvent posts on the app tracker bus into a stream of non-empty status
 * strings. Each observe call completes any earlier subject, re-registers this object on the
 * tracker and returns a new PublishSubject. The listener unregisters itself when that stream
 * completes, errors or is disposed.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.events.LiveOrderStatusEvent;

import com.squareup.otto.Subscribe;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;

public class LiveOrderStatusListener extends UseCase<String> {
  private ICartApplication cartApplication;
  private PublishSubject<String> liveStatusSubject;

  public LiveOrderStatusListener(ICartApplication cartApplication) {
    this.cartApplication = cartApplication;
  }

  @NonNull @Override public Observable<String> observe() {
    // Ending the old subject lets its subscribers finish. Unregistering before registering keeps
    // this object registered once on the tracker, even if the old stream was never subscribed.
    if (liveStatusSubject != null)  liveStatusSubject.onComplete();
    unregister();
    register();
    Scheduler scheduler = Schedulers.computation();

    return (liveStatusSubject = PublishSubject.create())
        .doOnComplete(this::unregister)
        .doOnDispose(this::unregister)
        .doOnError(this::handleError)
        .subscribeOn(scheduler)
        .observeOn(scheduler);
  }

  private void register() {
    try {
      // Registration errors are swallowed, so observe still returns a stream.
      cartApplication.getAppTracker().register(this);
    } catch (Exception ignored) {
    }
  }

  private void handleError(Throwable e) throws Exception {
    unregister();
  }

  private void unregister() {
    try {
      cartApplication.getAppTracker().unregister(this);
    } catch (Exception ignored) {
    }
  }

  @Subscribe public void subscribeLiveOrderStatusEvent(LiveOrderStatusEvent event) {
    String status = event.getStatus();
    if (org.apache.commons.lang3.StringUtils.isNotEmpty(status)) {
      liveStatusSubject.onNext(status);
    }
  }
}
