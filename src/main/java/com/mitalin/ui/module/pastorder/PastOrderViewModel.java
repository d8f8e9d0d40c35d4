/*
 * Loads past orders one page at a time and reports them as UI state events to
 * PastOrderListComponent. getPastOrders disposes any request still running, emits Loading only for
 * page 1, and then subscribes to a PastOrders request built with the current page. Success
 * advances the page and emits Loaded with the orders; failure emits Error with the throwable and
 * leaves the page unchanged.
 */
package com.mitalin.ui.module.pastorder;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.order.request.PastOrders;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.ui.component.order.pastorderlist.PastOrderListComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PastOrderViewModel extends AndroidViewModel {

  /**
   * Kept so the next getPastOrders call can dispose a request that is still running before it
   * starts another one.
   */
  private Disposable getPastOrdersDisposable;
  /**
   * 1-based page used for the next request. It is incremented only in onPastOrdersLoaded, so after
   * an error the same page is requested again. PastOrderFragment sets it back to 1 for each new
   * view.
   */
  int page = 1;

  public PastOrderViewModel(@NonNull Application application) {
    super(application);
  }

  private void onPastOrdersLoaded(EventObservable eventObservable, List<Order> orders) throws Exception {
    // For example, after page 1 loads, page becomes 2, so the next load-more asks for page 2.
    page++;
    eventObservable.emit(PastOrderListComponent.class, new Loaded<>(orders));
  }

  private PastOrders createGetListPastOrderUseCase() {
    // The page is read when the request is built, so changing it later does not affect a request
    // already made; each page holds ProductService.DEFAULT_PER_PAGE orders.
    return NewInstanceProvider.create(PastOrders.class, new PastOrders(page, ProductService.DEFAULT_PER_PAGE, false));
  }

  public void getPastOrders(EventObservable eventObservable) {
    DisposableUtils.dispose(getPastOrdersDisposable);
    // Loading is emitted only for the first page; for example, a request for page 3 goes straight
    // to Loaded or Error.
    if (page == 1) {
      eventObservable.emit(PastOrderListComponent.class, new Loading());
    }
    getPastOrdersDisposable = createGetListPastOrderUseCase().subscribeWithError(orders -> onPastOrdersLoaded(eventObservable, orders), throwable -> eventObservable.emit(PastOrderListComponent.class, new com.mitalin.ui.event.uistateevent.Error(throwable)));
  }

  @Override protected void onCleared() {
    super.onCleared();
    DisposableUtils.disposeAll(this);
  }
}
