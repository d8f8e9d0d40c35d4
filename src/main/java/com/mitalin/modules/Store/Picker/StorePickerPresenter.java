/*
 * Links the picker fragment, a StorePickerModel from createInteractor and a StorePickerNavigator
 * from createRouter. Most methods forward straight to the model. The rest turn model decisions
 * into view or router calls: choosing the list mode, opening dialogs and finishing with a store.
 * Nearby mode is the main state: initialize reads it from the model, and setNearbyMode stores it
 * and reloads the matching list.
 */
package com.mitalin.modules.Store.Picker;

import android.content.Context;
import android.os.Bundle;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.common.AppEventBus;
import com.mitalin.events.EventListener;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.SubDistrict;

class StorePickerPresenter
  extends BasePresenter<StorePickerModel, StorePickerNavigator, StorePickerView>
  implements StorePickerContract {

  public StorePickerPresenter(Context context) {
    super(context);
  }

  @Override
  public void refreshLocationState() {
    // The view answers by calling setNearbyMode with its stored area flag.
    view.updateLocationState();
  }

  @Override
  public void showToast(String message) {
    view.showToast(message);
  }

  public void goBack() {
    getRouter().goBack();
  }

  public void loadArguments(Bundle savedArguments) {
    getInteractor().loadArguments(savedArguments);
  }

  public void changeStore(StockLocation stockLocation) {
    getInteractor().changeStore(stockLocation);
  }

  public void returnStore(StockLocation stockLocation) {
    getInteractor().returnStore(stockLocation);
  }

  public void selectNearbyStore(StockLocation stockLocation) {
    getInteractor().selectNearbyStore(stockLocation);
  }

  public void handleAreaEvent(AppEventBus.EventType eventType) {
    getInteractor().handleAreaEvent(eventType);
  }

  public void saveAuthContext(Context context) {
    getInteractor().saveAuthContext(context);
  }

  public void registerEventListener(EventListener eventListener) {
    getInteractor().registerEventListener(eventListener);
  }

  public void unregisterEventListener(EventListener eventListener) {
    getInteractor().unregisterEventListener(eventListener);
  }

  public void loadStores() {
    getInteractor().loadStores();
  }

  public void initialize() {
    // The mode is applied before setInitialLoad(false), so the first list load still sees the
    // initial-load state.
    boolean nearbyMode = getInteractor().isNearbyMode();
    setNearbyMode(nearbyMode);
    getInteractor().setInitialLoad(false);
  }

  public void setNearbyMode(boolean nearbyMode) {
    // The model is updated before the view reloads. True shows nearby stores, false shows the
    // supplier list.
    getInteractor().setNearbyMode(nearbyMode);
    if (nearbyMode) {
      view.showNearbyStores();
    } else {
      view.showStoreList();
    }
  }

  public void resume() {
    getInteractor().resume();
  }

  @Override
  protected StorePickerModel createInteractor() {
    return new StorePickerModel();
  }

  @Override
  protected StorePickerNavigator createRouter(Context context) {
    return new StorePickerNavigator(context);
  }

  @Override
  public void openChangeStoreDialog(StockLocation stockLocation) {
    view.showChangeStoreDialog(stockLocation);
  }

  public void saveState(Bundle outState) {
    getInteractor().saveState(outState);
  }

  @Override
  public void refreshStores() {
    // Goes through the view, which calls loadStores back on this presenter.
    view.refreshStores();
  }

  @Override
  public void confirmStore(StockLocation stockLocation, boolean isFromShoppingCart) {
    // From the cart, the whole store is returned as a parcel; otherwise the router stores only its
    // id, and the view finishes.
    if (isFromShoppingCart) {
      view.returnSelectedStore(stockLocation);
    } else {
      getRouter().putStockLocationId(stockLocation);
      view.finishActivity();
    }
  }

  @Override
  public void openAuthentication(SubDistrict subDistrict, StockLocation primarySupplier) {
    getRouter().navigateToAuthentication(subDistrict, primarySupplier);
  }

  @Override
  public void requestStore(String supplierName,
                           Long supplierId,
                           Double latitude,
                           Double longitude,
                           String supplierDescription,
                           boolean requestStoreFlow) {

    // Arguments pass to the view unchanged, which shows the dialog after a delay.
    view.showRequestStoreDialog(supplierName,
                                supplierId,
                                latitude,
                                longitude,
                                supplierDescription,
                                requestStoreFlow);

  }
}
