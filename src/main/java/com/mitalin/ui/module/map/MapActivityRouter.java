/*
 * Builds the Intent that launches MapActivity. Each put method adds one extra to the inherited
 * intent and returns this for chaining, and create targets MapActivity. The seven extra keys are
 * the ones MapActivity_ExtrasBinding reads back into the activity's fields.
 */
package com.mitalin.ui.module.map;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

public class MapActivityRouter extends BaseActivityRouter {

  public static MapActivityRouter newInstance() {
    return new MapActivityRouter();
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, MapActivity.class);
  }

  /**
   * Both this and putStockLocationName are needed for MapActivity to treat the request as
   * store-specific.
   */
  public MapActivityRouter putStockLocationId(Long stockLocationId) {
    intent.putExtra("stock_location_id", stockLocationId);
    return this;
  }

  public MapActivityRouter putStockLocationName(String stockLocationName) {
    intent.putExtra("stock_location_name", stockLocationName);
    return this;
  }

  /**
   * Passing FALSE makes MapActivity skip the store coverage check on confirm; null or TRUE keeps
   * it.
   */
  public MapActivityRouter putCheckAvailabilityStore(Boolean checkAvailabilityStore) {
    intent.putExtra("check_availability_store", checkAvailabilityStore);
    return this;
  }

  public MapActivityRouter putCountryCode(String countryCode) {
    intent.putExtra("country_code", countryCode);
    return this;
  }

  public MapActivityRouter putLat(Double lat) {
    intent.putExtra("pin_lat", lat);
    return this;
  }

  public MapActivityRouter putLon(Double lon) {
    intent.putExtra("pin_lon", lon);
    return this;
  }

  public MapActivityRouter putPinAddress(String pinAddress) {
    intent.putExtra("pin_address", pinAddress);
    return this;
  }
}
