/*
 * Storage that only exposes a private SharedPreferences file named after the package plus
 * .preferences. It supplies no database or preferences wrapper, so database() and prefs() return
 * null.
 */
package com.mitalin.snowflakes.hoverfly.services;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsStorage extends BaseStorage {
  SharedPreferences sharedPrefs;

  protected SharedPrefsStorage(Context context) {
    super(context);
    sharedPrefs = sharedPrefs();
  }

  /**
   * Looks the file up on each call; the constructor keeps one result in sharedPrefs.
   */
  public SharedPreferences sharedPrefs() {
    return context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);  }

  private String getPreferenceName() {
    return context.getPackageName() + ".preferences";
  }

  @Override
  protected Database provideDatabase() {
    return null;
  }

  @Override
  protected Preferences providePreference(Context context) {
    return null;
  }
}
