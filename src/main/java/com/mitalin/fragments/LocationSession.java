package com.mitalin.fragments;

import android.app.Activity;

import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Address;

/**
 * The location that the user is choosing a store for. An address picked on a map becomes the
 * app's map address, which the store picker and the screens after it read.
 */
public class LocationSession {

  private static LocationSession instance;

  public static synchronized LocationSession getInstance() {
    if (instance == null) {
      instance = new LocationSession();
    }
    return instance;
  }

  public void setMapAddress(Address address) {
    SharedPreferencesManager.getInstance().setMapAddress(address);
  }

  /**
   * The device location is fetched per request by LocationFetcher, which removes its updates once
   * it has a location or is disposed, so no update outlives the screen that asked for it.
   */
  public void stopLocationUpdates(Activity activity) {
  }
}
