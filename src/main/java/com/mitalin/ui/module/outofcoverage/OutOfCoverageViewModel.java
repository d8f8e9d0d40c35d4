/*
 * Each call to getOutOfCoverageConfig disposes the request still in flight, emits Loading to
 * PopularAreasComponent, and starts a new GetOutOfCoverageConfigTask. The loaded config or the
 * error is then emitted on the caller's channel under OutOfCoverageViewModel.class, not under the
 * component key that received Loading.
 */
package com.mitalin.ui.module.outofcoverage;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.location.GetOutOfCoverageConfigTask;
import com.mitalin.ui.component.address.outofcoverage.PopularAreasComponent;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OutOfCoverageLoaded;
import com.mitalin.ui.viewmodel.BaseViewModel;

import io.reactivex.disposables.Disposable;

/**
 * Loads the out-of-coverage guide (config/location_guides): the coverage-area image and the
 * popular areas, which its components show.
 */
public class OutOfCoverageViewModel extends BaseViewModel {
  /**
   * Kept so that a repeated call can cancel the previous request before it starts another one.
   */
  private Disposable outOfCoverageDisposable;

  public OutOfCoverageViewModel(@NonNull Application application) {
    super(application);
  }

  public void getOutOfCoverageConfig(EventObservable eventObservable) {
    DisposableUtils.dispose(outOfCoverageDisposable);
    eventObservable.emit(PopularAreasComponent.class, new Loading());
    outOfCoverageDisposable = NewInstanceProvider.create(GetOutOfCoverageConfigTask.class, new GetOutOfCoverageConfigTask())
        .subscribeWithError(config -> eventObservable.emit(OutOfCoverageViewModel.class, new OutOfCoverageLoaded(config)),
            error -> eventObservable.emit(OutOfCoverageViewModel.class, new Error(error)));
  }
}
