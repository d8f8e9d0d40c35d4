/*
 * Builds the intent that opens the address picker. Chainable put methods write extras under the
 * keys the picker's extras binding reads. The pending-permission key is not set here; it comes
 * only from saved state.
 */
package com.mitalin.ui.module.addresspicker;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

public class AddressPickerActivityRouter extends BaseActivityRouter {

  public static AddressPickerActivityRouter newInstance() {
    return new AddressPickerActivityRouter();
  }

  /**
   * Passes the picker class to the base router, which builds the intent from the extras put so
   * far.
   */
  @Override public Intent create(Context context) {
    return super.create(context, AddressPickerActivity.class);
  }

  public AddressPickerActivityRouter putShowCurrentLocation(Boolean showCurrentLocation) {
    // Only Boolean.TRUE makes the picker show the current-location row.
    intent.putExtra("show_current_location", showCurrentLocation);
    return this;
  }

  public AddressPickerActivityRouter putStockLocationId(Long stockLocationId) {
    intent.putExtra("stock_location_id", stockLocationId);
    return this;
  }

  public AddressPickerActivityRouter putStockLocationName(String stockLocationName) {
    intent.putExtra("stock_location_name", stockLocationName);
    return this;
  }

  public AddressPickerActivityRouter putShowRecentAddress(Boolean showRecentAddress) {
    // Passing false hides recent addresses; leaving it unset keeps the picker's default of true.
    intent.putExtra("show_recent_address", showRecentAddress);
    return this;
  }

  public AddressPickerActivityRouter putCheckAvailabilityStore(Boolean checkAvailabilityStore) {
    intent.putExtra("check_availability_store", checkAvailabilityStore);
    return this;
  }
}
