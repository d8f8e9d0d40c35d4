/*
 * Drives the home screen's best-deal section. Loading, Loaded and Error events tagged
 * HomeBestDealComponent show a spinner, show the products, or hide the section. Order and
 * stock-location events on the UiStateEvent tag keep the cart state and the store header current.
 * Every handler only forwards to HomeBestDealUiView.
 */
package com.mitalin.ui.component.product.homebestdeal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.OnSwitchStockLocationSuccess;

import java.util.List;

public class HomeBestDealComponent extends BaseComponent<HomeBestDealUiView> {

  public HomeBestDealComponent(@NonNull View uiView, @NonNull LifecycleOwner lifecycleOwner) {
    super(uiView, lifecycleOwner);
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onOrderLoaded(OrderLoaded orderLoaded) {
    // This can arrive before any products do. In that case getAdapter in the UiView creates the
    // adapter early, and the order is already in place when products load.
    getUiView().loadOrder(orderLoaded.getOrder(), orderLoaded.getEditingCartInProgress());
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void subscribeLoaded(StockLocationLoaded loaded) {
    getUiView().setStockLocation(loaded.getData());
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onSwitchStockLocationSuccess(OnSwitchStockLocationSuccess switchStockLocationSuccess) {
    getUiView().setStockLocation(switchStockLocationSuccess.getStockLocation());
  }

  @NonNull @Override public HomeBestDealUiView onCreateView(View uiView,
      EventObservable eventObservable) {
    return new HomeBestDealUiView(uiView, eventObservable);
  }

  @Subscribe(HomeBestDealComponent.class)
  public void subscribeLoadingEvent(Loading loading) {
    // The section is made visible before the content is swapped for the progress view, so a
    // previously hidden section shows its spinner.
    getUiView().show();
    getUiView().showProgress();
  }

  @Subscribe(HomeBestDealComponent.class)
  public void subscribeLoadedEvent(Loaded<List<Product>> loadedProductFeed) {
    // A null or empty list hides the whole section rather than showing an empty row. For example,
    // Loaded with [] calls hide, and loadBestDealProduct is skipped.
    if(loadedProductFeed.getData() == null || loadedProductFeed.getData().isEmpty()) {
      getUiView().hide();
    } else {
      getUiView().loadBestDealProduct(loadedProductFeed.getData());
      getUiView().show();
    }
  }

  @Subscribe(HomeBestDealComponent.class)
  public void subscribeErrorEvent(com.mitalin.ui.event.uistateevent.Error error) {
    getUiView().hide();
  }
}
