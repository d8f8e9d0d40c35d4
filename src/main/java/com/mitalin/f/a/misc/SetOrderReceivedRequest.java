/*
 * Saves the has-order-received flag given at construction into shared preferences and returns an
 * empty observable.
 */
package com.mitalin.f.a.misc;

import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.search.UseCase;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SetOrderReceivedRequest extends UseCase<Void> {
  private final Lazy prefManager$delegate;
  private final boolean hasOrderReceived;

  private SharedPreferencesManager getPrefManager() {
    Lazy delegate = this.prefManager$delegate;
    return (SharedPreferencesManager)delegate.getValue();
  }

  @Override
  public Observable<Void> observe() {
    // The write happens when observe is called, before anyone subscribes. Subscribers only receive
    // completion, and each further observe call writes again.
    this.getPrefManager().saveHasOrderReceived(this.hasOrderReceived);
    Observable<Void> observable = Observable.empty();
    return observable;
  }

  public SetOrderReceivedRequest(boolean hasOrderReceived) {
    this.hasOrderReceived = hasOrderReceived;
    // The manager is fetched on first use, which is the first observe call.
    this.prefManager$delegate = LazyKt.lazy(SetOrderReceivedPrefProvider.INSTANCE);
  }
}
