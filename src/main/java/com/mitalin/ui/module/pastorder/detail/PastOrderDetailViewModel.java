/*
 * Two independent requests share the caller's event channel. fetchCurrentStockLocation reads the
 * store through CachedStockLocation, keeps it in stockLocation and sends it to
 * StockLocationInfoComponent. fetchPastOrderByOrderNumber fetches the order and sends its line
 * items as products to PastItemListComponent. Each fetch disposes only its own previous
 * subscription, so repeated calls leave at most one live request of each kind. Errors from either
 * go out under UiStateEvent.class, and onCleared disposes whatever is still running.
 */
package com.mitalin.ui.module.pastorder.detail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.order.request.PastOrderByNumber;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.stocklocation.CachedStockLocation;
import com.mitalin.ui.component.product.pastitem.PastItemListComponent;
import com.mitalin.ui.component.stocklocation.info.StockLocationInfoComponent;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the store being browsed and the items of a past order in it (orders/{n}/with_stock_items),
 * which the detail screen lists as products to buy again.
 */
public class PastOrderDetailViewModel extends AndroidViewModel {

  /**
   * The store being browsed; set once fetchCurrentStockLocation has loaded it.
   */
  public StockLocation stockLocation;

  /**
   * Kept separate from pastOrderDisposable so that fetching the store does not cancel a running
   * order fetch, and the reverse.
   */
  private Disposable currentStockLocationDisposable;

  private Disposable pastOrderDisposable;

  public PastOrderDetailViewModel(@NonNull Application application) {
    super(application);
  }

  public void fetchCurrentStockLocation(EventObservable eventObservable) {
    DisposableUtils.dispose(currentStockLocationDisposable);
    currentStockLocationDisposable = createGetCurrentStockLocationUseCase().subscribeWithError(
        stockLocation -> onStockLocationLoaded(eventObservable, stockLocation),
        throwable -> eventObservable.emit(UiStateEvent.class, new Error(throwable)));
  }

  /**
   * The store is stored before the emit, so a subscriber of StockLocationLoaded can already read
   * stockLocation.
   */
  private void onStockLocationLoaded(EventObservable eventObservable, StockLocation stockLocation) {
    this.stockLocation = stockLocation;
    eventObservable.emit(StockLocationInfoComponent.class, new StockLocationLoaded(stockLocation));
  }

  public void fetchPastOrderByOrderNumber(EventObservable eventObservable, String orderNumber, long stockLocationId) {
    DisposableUtils.dispose(pastOrderDisposable);
    // The order itself is not kept; only the products built from it are emitted.
    pastOrderDisposable = createGetPastOrderUseCase(orderNumber, stockLocationId).subscribeWithError(
        order -> eventObservable.emit(PastItemListComponent.class, new Loaded<>(getProducts(order))),
        throwable -> eventObservable.emit(UiStateEvent.class, new Error(throwable)));
  }

  /**
   * One product per line item of the order, as the store sells it now.
   */
  private List<Product> getProducts(Order order) {
    // A null lineItems gives an empty list, so the component still receives Loaded, with no
    // products. An order with three line items yields three products in the same order.
    List<Product> products = new ArrayList<>();
    if (order.lineItems != null) {
      for (LineItem lineItem : order.lineItems) {
        products.add(lineItem.convertToProduct());
      }
    }
    return products;
  }

  public CachedStockLocation createGetCurrentStockLocationUseCase() {
    return NewInstanceProvider.create(CachedStockLocation.class, new CachedStockLocation());
  }

  public PastOrderByNumber createGetPastOrderUseCase(String orderNumber, long stockLocationId) {
    return NewInstanceProvider.create(PastOrderByNumber.class, new PastOrderByNumber(orderNumber, stockLocationId));
  }

  @Override protected void onCleared() {
    super.onCleared();
    DisposableUtils.disposeAll(this);
  }
}
