/*
 * Drives the cart's store header from two event streams: an order-loaded event and a
 * stock-location-loaded event. subscribeOrderLoaded feeds the order through applyOrder, which
 * fills the product counter and the cannot-be-modified banner, records the order's stock location,
 * redraws the name and state, and then sets weight-info visibility. subscribeStockLocationLoaded
 * stores the current location and redraws the same name and state. The two location fields are
 * shared state read by loadStockLocation, so whichever event arrives second sees both locations.
 */
package com.mitalin.ui.component.cart.storeinfo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.viewmodel.StockLocationViewModel;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class CartStoreInfoComponent extends BaseComponent<CartStoreInfoUiView> {

  /**
   * Location from the stock-location event; it is compared by remoteId against the order's
   * location.
   */
  @VisibleForTesting public StockLocation currentStockLocation;
  /**
   * Location taken from the order; once non-null, prepareStockLocation never sets it back to null.
   */
  @VisibleForTesting public StockLocation orderStockLocation;

  public CartStoreInfoComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @NonNull
  @Override
  public CartStoreInfoUiView onCreateView(View view, final EventObservable eventObservable) {
    return new CartStoreInfoUiView(view, eventObservable);
  }

  /**
   * prepareStockLocation must run before loadStockLocation so that the redraw uses this order's
   * location.
   */
  private void applyOrder(Order order) {
    prepareRestrictionInfo(order);
    prepareStockLocation(order.getStockLocation());
    loadStockLocation();
    prepareWeightInfo(order);
  }

  /**
   * The order's location wins for the name. The state flag is true when both locations share a
   * remoteId, or when only the current one is known. With both fields null, nothing is drawn.
   */
  public synchronized void loadStockLocation() {
    if (orderStockLocation != null) {
      getUiView().loadStockLocationState((currentStockLocation != null) && (orderStockLocation.remoteId == currentStockLocation.remoteId));
      getUiView().loadStockLocationName(orderStockLocation.name);
    } else if (currentStockLocation != null) {
      getUiView().loadStockLocationName(currentStockLocation.name);
      getUiView().loadStockLocationState(true);
    }
  }

  void prepareRestrictionInfo(Order order) {
    // Without quantities, the counter and the banner keep their previous state.
    if (order.variantQuantities == null) {
      return;
    }

    // Counts map entries: for example, three variant quantities format cart_product_counter with
    // 3.
    getUiView().loadStoreInfo(order.variantQuantities.size());

    if (CollectionUtils.isEmpty(order.lineItems)) {
      return;
    }

    LineItem itemWithActiveIngredients = NullSafeUtils.find(order.lineItems, lineItem -> !lineItem.isShopperNotesEnabled());
    // Any found item maps to true and false is the default, so one such line item is enough to
    // show the banner.
    Boolean itemCannotBeModified = NullSafeUtils.mapOrDefault(itemWithActiveIngredients, toggle -> true, false);
    getUiView().showItemCannotBeModifiedInfo(itemCannotBeModified);
  }

  public void prepareStockLocation(@Nullable StockLocation orderStockLocation) {
    // Keeps a known location when the argument is null: stored A with null stays A, stored A with
    // B becomes B, and stored null with null stays null.
    if (this.orderStockLocation == null || orderStockLocation != null) {
      this.orderStockLocation = orderStockLocation;
    }
  }

  public void prepareWeightInfo(Order order) {
    boolean shouldShowWeightInfo = false;
    // Stops at the first product that has a non-empty displayed average weight or an
    // average-weight property.
    for (LineItem item : order.lineItems) {
      if (StringUtils.isNotEmpty(item.variant.product.displayAverageWeight) || item.variant.product.hasAverageWeightProperty()) {
        shouldShowWeightInfo = true;
        break;
      }
    }

    if (shouldShowWeightInfo) {
      getUiView().showWeightInfo();
    } else {
      getUiView().hideWeightInfo();
    }
  }

  @Subscribe(keepAlive = true, value = UiStateEvent.class)
  public void subscribeOrderLoaded(OrderLoaded data) {
    NullSafeUtils.consumeIfPresent(data.getOrder(), this::applyOrder);
  }

  @Subscribe(StockLocationViewModel.class)
  public void subscribeStockLocationLoaded(StockLocationLoaded event) {
    currentStockLocation = event.getData();
    loadStockLocation();
  }
}
