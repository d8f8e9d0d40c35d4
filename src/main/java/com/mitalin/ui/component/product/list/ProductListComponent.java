/*
 * Connects list events to ProductListUiView. Loading clears the grid, each Loaded page is appended
 * together with its promises, and Error only hides the loading row. Order updates refresh the cart
 * state of every cell.
 */
package com.mitalin.ui.component.product.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.ProductListPayload;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

/**
 * Paged product grid. Loading starts a fresh list, each Loaded page is appended; the view asks for
 * the next page (IntentLoadMore) when the end of the grid is reached.
 */
public class ProductListComponent extends BaseComponent<ProductListUiView> {

  public ProductListComponent(@NonNull View root, @NonNull LifecycleOwner lifecycleOwner) {
    super(root, lifecycleOwner);
  }

  @NonNull
  @Override
  public ProductListUiView onCreateView(View root, EventObservable eventObservable) {
    return new ProductListUiView(root, eventObservable);
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onOrderLoaded(OrderLoaded event) {
    // Passes both the order and the cart edit in progress; the adapter redraws all cells on each
    // update.
    getUiView().loadOrder(event.getOrder(), event.getEditingCartInProgress());
  }

  @Subscribe(ProductListComponent.class)
  public void onLoading(Loading event) {
    getUiView().clear();
  }

  @Subscribe(ProductListComponent.class)
  public void onLoaded(Loaded<ProductListPayload> event) {
    ProductListPayload payload = event.getData();
    // A null payload leaves the view untouched.
    if (payload != null) {
      getUiView().addProducts(payload.getProducts(), payload.getPromises());
    }
  }

  @Subscribe(ProductListComponent.class)
  public void onError(com.mitalin.ui.event.uistateevent.Error event) {
    // Existing products stay. canLoadMore is already false from the request, so scrolling asks for
    // no more pages until another page with products arrives or the list is reloaded.
    getUiView().hideLoadMore();
  }
}
