/*
 * Emits the saved has-order-received flag as a single item, reading preferences through a lazily
 * resolved manager.
 */
package com.mitalin.f.a.misc;

import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.search.UseCase;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class HasOrderReceivedRequest extends UseCase<Boolean> {
  private final Lazy prefManager$delegate =
      LazyKt.lazy(HasOrderReceivedPrefProvider.INSTANCE);

  private final SharedPreferencesManager getPrefManager() {
    Lazy delegate = this.prefManager$delegate;
    return (SharedPreferencesManager)delegate.getValue();
  }

  @Override
  public Observable<Boolean> observe() {
    // The flag is read when observe is called, not at subscription, so subscribers see the value
    // as of that call.
    Observable<Boolean> observable = Observable.just(this.getPrefManager().getHasOrderRecevied());
    return observable;
  }
}
