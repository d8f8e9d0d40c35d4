package com.mitalin.search.usecase.general;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.SearchQuery;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * <p>Task to save the user's search query.
 */

public class SearchQuerySaveTask extends UseCase<SearchQuery> {
  @NonNull
  private String query;

  @Nullable
  private Long userId;

  public SearchQuerySaveTask(@NonNull String query, @Nullable Long userId) {
    this.query = query;
    this.userId = userId;
  }

  private void saveQuery(ObservableEmitter<? super SearchQuery> observer) {
    SearchQuery searchQuery = null;

    // A null user id and a zero user id are both stored as 0L.
    if (userId == null || userId == 0L) {
      searchQuery = SearchQuery.save(query, 0L);
    } else {
      searchQuery = SearchQuery.save(query, userId);
    }

    // A null result completes without emitting, unless the observer is already disposed; otherwise
    // completion needs emitValue to succeed.
    if ((searchQuery == null && !observer.isDisposed()) || emitValue(observer, searchQuery)) {
      observer.onComplete();
    }
  }

  @NonNull
  @Override
  public Observable<SearchQuery> observe2() {
    return execute(this::saveQuery);
  }
}
