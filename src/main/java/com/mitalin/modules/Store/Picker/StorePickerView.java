/*
 * Lists what the presenter asks of the picker screen: switching between two list modes, finishing
 * with or without a returned store, showing toasts and dialogs, and re-applying the area flag.
 */
package com.mitalin.modules.Store.Picker;

import com.mitalin.abstracts.MvpView;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;

interface StorePickerView extends MvpView {
  void showNearbyStores();
  void showStoreList();
  void returnSelectedStore(StockLocation stockLocation);
  void refreshStores();
  void updateLocationState();
  void finishActivity();
  void showToast(String message);
  void showChangeStoreDialog(StockLocation stockLocation);
  void showRequestStoreDialog(String supplierName, Long supplierId, Double latitude, Double longitude, String supplierDescription, boolean requestStoreFlow);
}
