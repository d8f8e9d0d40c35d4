package com.mitalin.search.usecase.general;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CartItemSaveTask extends UseCase<Void> {
  private ICartApplication cartApplication;
  private Object item;

  public CartItemSaveTask(ICartApplication cartApplication, Object item) {
    this.cartApplication = cartApplication;
    this.item = item;
  }

  /**
   * Emits no value, only completion after the track call.
   */
  private void saveItem(ObservableEmitter<? super Void> observer) {
    cartApplication.getAppTracker().post(item);
    observer.onComplete();
  }

  @NonNull
  @Override
  public Observable<Void> observe2() {
    // executeOn runs the track call on the scheduler returned by AndroidSchedulers.mainThread().
    return executeOn(this::saveItem, AndroidSchedulers.mainThread());
  }
}
