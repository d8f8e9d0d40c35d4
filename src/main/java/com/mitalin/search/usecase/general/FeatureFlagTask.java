package com.mitalin.search.usecase.general;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.util2.ApptimizeHelper;

import io.reactivex.Observable;

/**
 * <p>Task to return feature flag in Apptimize.
 */

public class FeatureFlagTask extends UseCase<Boolean> {
  private ApptimizeHelper.FeatureFlag flag;

  public FeatureFlagTask(ApptimizeHelper.FeatureFlag flag) {
    this.flag = flag;
  }

  @NonNull
  @Override
  public Observable<Boolean> observe2() {
    // The flag stream is passed on as is; no execute wrapper, so no scheduling is added here.
    return ApptimizeHelper.getFlagObservable(flag).toObservable();
  }
}
