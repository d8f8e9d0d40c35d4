/*
 * Abstract view model that runs a payment use case supplied by a subclass and reports the outcome
 * as events. Subclasses provide createSubmitPaymentUseCase. submitPayment subscribes to it,
 * emitting Loaded under PaymentViewModel.class on success and Error under UiStateEvent.class on
 * failure.
 */
package com.mitalin.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.search.UseCase;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import io.reactivex.disposables.Disposable;

public abstract class PaymentViewModel extends AndroidViewModel {

  private Disposable submitPaymentDisposable;

  public PaymentViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    DisposableUtils.disposeAll(this);
  }

  /**
   * T is inferred at the call in submitPayment, so the payment value reaches Loaded without a
   * fixed type.
   */
  protected abstract <T> UseCase<T> createSubmitPaymentUseCase();

  public void submitPayment(EventObservable eventObservable) {
    // A new submission disposes any one still running, so only the latest submission reports a
    // result.
    DisposableUtils.dispose(submitPaymentDisposable);
    submitPaymentDisposable = createSubmitPaymentUseCase()
        .subscribeWithError(
            payment -> eventObservable.emit(PaymentViewModel.class, new Loaded<>(payment)),
            error -> eventObservable.emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(error)));
  }
}
