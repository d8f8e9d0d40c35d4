/*
 * Deletes the saved search queries through SearchQuery.deleteData when the observable runs, then
 * emits true, and completes only if emitValue returns true.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.SearchQuery;

import io.reactivex.ObservableEmitter;

public class ClearSearchHistoryUseCase extends UseCase<Boolean> {

  @NonNull @Override public io.reactivex.Observable<Boolean> observe() {
    return execute(this::clearSearchHistory);
  }

  private void clearSearchHistory(ObservableEmitter<Boolean> emitter) {
    SearchQuery.deleteData();
    if (emitValue(emitter, true)) {
      emitter.onComplete();
    }
  }
}
