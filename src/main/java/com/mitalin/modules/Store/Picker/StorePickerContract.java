/*
 * Declares what the store picker presenter offers beyond the base MVP presenter: location refresh,
 * toasts, the request-store and change-store dialogs, reloading stores, confirming a store and
 * starting authentication.
 */
package com.mitalin.modules.Store.Picker;

import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.SubDistrict;

interface StorePickerContract extends MvpPresenter {
  void refreshLocationState();
  void showToast(String message);
  void requestStore(String supplierName,
                    Long supplierId,
                    Double latitude,
                    Double longitude,
                    String supplierDescription,
                    boolean requestStoreFlow);
  void openChangeStoreDialog(StockLocation stockLocation);
  void refreshStores();
  /**
   * In the presenter, isFromShoppingCart picks between returning the whole store to the caller and
   * returning only its id.
   */
  void confirmStore(StockLocation stockLocation, boolean isFromShoppingCart);
  void openAuthentication(SubDistrict subDistrict, StockLocation primarySupplier);
}
