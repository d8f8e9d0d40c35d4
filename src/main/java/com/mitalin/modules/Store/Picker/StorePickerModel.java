package com.mitalin.modules.Store.Picker;

import android.content.Context;
import android.os.Bundle;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.common.AppEventBus;
import com.mitalin.events.EventListener;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;

/**
 * State of the store picker: the list mode (nearby stores or suppliers), whether its caller takes
 * the chosen store back (the home, which then opens that store), and the checks before a store is
 * taken. A store other than the current one asks
 * first when the cart holds items; a guest choosing a supplier is sent to sign in first.
 */
class StorePickerModel extends BaseInteractor<StorePickerContract> {
  private static final String KEY_NEARBY_MODE = "StorePickerModel.NEARBY_MODE";

  private Bundle arguments = new Bundle();
  private boolean nearbyMode;
  private boolean initialLoad = true;
  private boolean fromShoppingCart;
  private Context authContext;

  public void loadArguments(Bundle savedArguments) {
    if (savedArguments != null) arguments = savedArguments;
    nearbyMode = arguments.getBoolean(KEY_NEARBY_MODE, nearbyMode);
    fromShoppingCart = arguments.getBoolean("ICartConstant.EXTRAS.IS_OPEN_STORE_HOME");
  }

  public void saveState(Bundle outState) {
    outState.putBoolean(KEY_NEARBY_MODE, nearbyMode);
  }

  private boolean cartHasItems() {
    Order order = getApplication().getActiveOrder();
    return order != null && !order.isEmptyCart();
  }

  private boolean isCurrentStore(StockLocation stockLocation) {
    Long currentId = getApplication().getPreferences().getStockLocationId();
    return currentId != null && currentId == stockLocation.remoteId;
  }

  /** The user agreed to the change in the dialog. */
  public void changeStore(StockLocation stockLocation) {
    if (stockLocation == null) return;
    getOutput().confirmStore(stockLocation, fromShoppingCart);
  }

  public void returnStore(StockLocation stockLocation) {
    if (!isCurrentStore(stockLocation) && cartHasItems()) {
      getOutput().openChangeStoreDialog(stockLocation);
    } else {
      getOutput().confirmStore(stockLocation, fromShoppingCart);
    }
  }

  public void selectNearbyStore(StockLocation stockLocation) {
    if (!getApplication().isUserLoggedIn()) {
      getOutput().openAuthentication(getApplication().getPreferences().getSubDistrict(), stockLocation);
    } else {
      returnStore(stockLocation);
    }
  }

  public void handleAreaEvent(AppEventBus.EventType eventType) {
    if (eventType == AppEventBus.EventType.STORE_PREFERENCE_EVENT) {
      getOutput().refreshLocationState();
    }
  }

  /** Kept when the change dialog is cancelled, so that a later sign-in returns to this screen. */
  public void saveAuthContext(Context context) {
    authContext = context;
  }

  public Context getAuthContext() {
    return authContext;
  }

  public void registerEventListener(EventListener eventListener) {
    getApplication().getEventBus().addStorePreferenceListener(eventListener);
  }

  public void unregisterEventListener(EventListener eventListener) {
    getApplication().getEventBus().removeStorePreferenceListener(eventListener);
  }

  /** Shows the list of the current mode again. */
  public void loadStores() {
    getOutput().refreshLocationState();
  }

  public boolean isNearbyMode() {
    return nearbyMode;
  }

  public void setNearbyMode(boolean nearbyMode) {
    this.nearbyMode = nearbyMode;
  }

  public void setInitialLoad(boolean initialLoad) {
    this.initialLoad = initialLoad;
  }

  /** Shows the list again on return to the screen; nothing before initialize has run. */
  public void resume() {
    if (!initialLoad) getOutput().refreshLocationState();
  }
}
