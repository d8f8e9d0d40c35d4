/*
 * Exposes the proxy token through its ProxyPreferences and keeps no database, so getToken and
 * setToken only delegate to the preferences.
 */
package com.mitalin.snowflakes.hoverfly.services.Proxy;

import android.content.Context;

import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

/**
 * ProxyStorage
 *
 * Proxy storage::preferences
 */

public class ProxyStorage extends BaseStorage<BaseStorage.Database, ProxyPreferences> {
  protected ProxyStorage(Context context) {
    super(context);
  }

  public String getToken() {
    return prefs().getToken();
  }

  public void setToken(String token) {
    prefs().setToken(token);
  }

  @Override protected ProxyPreferences providePreference(Context context) {
    return new ProxyPreferences(context);
  }

  /**
   * Returns no database, so the token lives only in preferences.
   */
  @Override protected BaseStorage.Database provideDatabase() {
    return null;
  }
}
