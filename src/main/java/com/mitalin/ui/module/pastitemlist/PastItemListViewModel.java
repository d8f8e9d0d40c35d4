/*
 * getPastItems disposes any pending request and builds a PastItems use case for the current page
 * at the default page size. On success it advances page before emitting the products to
 * PastItemListComponent. An error goes out under UiStateEvent.class and leaves page unchanged, so
 * a retry asks for the same page. onCleared disposes what is still running when the view model is
 * discarded.
 */
package com.mitalin.ui.module.pastitemlist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.order.request.PastItems;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.ui.component.product.pastitem.PastItemListComponent;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Loads the products bought before in a store (orders/past_items), one page per call.
 */
public class PastItemListViewModel extends AndroidViewModel {

  /**
   * Disposed at the start of each getPastItems, so only the latest request can advance page or
   * emit. A load-more that arrives while a page is pending cancels it and requests that same page
   * again.
   */
  private Disposable getPastItemsDisposable;

  /**
   * 1-based page of the next request; it moves on only after a page has loaded.
   */
  @VisibleForTesting int page = 1;

  public PastItemListViewModel(@NonNull Application application) {
    super(application);
  }

  public void getPastItems(EventObservable eventObservable, long stockLocationId) {
    DisposableUtils.dispose(getPastItemsDisposable);
    getPastItemsDisposable = createGetPastItemsUseCase(stockLocationId).subscribeWithError(
        products -> onPastItemsLoaded(eventObservable, products),
        throwable -> eventObservable.emit(UiStateEvent.class, new Error(throwable)));
  }

  private void onPastItemsLoaded(EventObservable eventObservable, List<Product> products) {
    page++;
    eventObservable.emit(PastItemListComponent.class, new Loaded<>(products));
  }

  public PastItems createGetPastItemsUseCase(long stockLocationId) {
    return NewInstanceProvider.create(PastItems.class, new PastItems(stockLocationId, ProductService.DEFAULT_PER_PAGE, page));
  }

  @Override protected void onCleared() {
    super.onCleared();
    DisposableUtils.disposeAll(this);
  }
}
