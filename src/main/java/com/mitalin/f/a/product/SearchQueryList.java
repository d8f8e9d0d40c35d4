/*
 * Emits the list returned by SearchQuery.all() as a single item.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.SearchQuery;

import java.util.List;

import io.reactivex.Observable;

/**
 * This use case produces the search query list
 */
public class SearchQueryList extends UseCase<List<SearchQuery>> {


  @Override
  @NonNull
  public Observable<List<SearchQuery>> observe() {
    return execute(emitter -> emitSearchQueries(emitter));
  }

  private void emitSearchQueries(io.reactivex.ObservableEmitter emitter) {
    // The stream is completed only when emitValue returns true.
    if (emitValue(emitter, SearchQuery.all()))
      emitter.onComplete();
  }

}
