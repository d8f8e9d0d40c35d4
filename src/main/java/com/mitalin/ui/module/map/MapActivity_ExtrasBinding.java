/*
 * Copies the launch extras into MapActivity's package-visible fields, reading each key as its
 * expected type and passing the field's current value along. Each read has its own try/catch, so a
 * failed key is printed and skipped and the remaining fields are still bound. The keys match those
 * written by MapActivityRouter.
 */
package com.mitalin.ui.module.map;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class MapActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {

  public MapActivity_ExtrasBinding(MapActivity activity, Bundle extrasFromIntent, Bundle... extrasFromFragment) {
    super(activity, extrasFromIntent, extrasFromFragment);
    try {
      activity.stockLocationId =
          get("stock_location_id", activity.stockLocationId, Long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.countryCode = get("country_code", activity.countryCode, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // lat and lon are bound separately; emitCameraUpdate unboxes both, so a caller giving
    // pin_address should supply both coordinates.
    try {
      activity.lat = get("pin_lat", activity.lat, Double.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.checkAvailabilityStore =
          get("check_availability_store", activity.checkAvailabilityStore, Boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.lon = get("pin_lon", activity.lon, Double.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.pinAddress = get("pin_address", activity.pinAddress, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.stockLocationName =
          get("stock_location_name", activity.stockLocationName, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
