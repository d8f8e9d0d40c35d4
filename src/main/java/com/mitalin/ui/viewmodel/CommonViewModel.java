/*
 * Base AndroidViewModel that runs delayed callbacks on RxJava timers and disposes all of them when
 * the view model is cleared.
 */
package com.mitalin.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;

import com.mitalin.happyarch.DisposableUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommonViewModel extends AndroidViewModel {
  @VisibleForTesting
  final List<Disposable> delayDisposables = new ArrayList<>();

  public CommonViewModel(@NonNull Application application) {
    super(application);
  }

  public void delay(long ms, TimeUnit timeUnit, Consumer<ViewModel> next) {
    // The callback receives this view model after the given time, on RxJava's default computation
    // scheduler for delay. Entries are never removed, so the list grows by one with each call
    // until onCleared.
    delayDisposables.add(Observable.just(this)
        .delay(ms, timeUnit)
        .subscribe(next));
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // Dispose delay disposables
    for(Disposable disposable: delayDisposables) {
      // Each pending timer is disposed here, so no callback runs on a cleared view model.
      DisposableUtils.dispose(disposable);
    }

    DisposableUtils.disposeAll(this);
  }
}
