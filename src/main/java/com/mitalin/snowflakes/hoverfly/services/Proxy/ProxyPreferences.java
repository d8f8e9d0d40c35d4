/*
 * Reads and writes the proxy authentication token in the shared preferences held by the base
 * Preferences class, under one fixed key.
 */
package com.mitalin.snowflakes.hoverfly.services.Proxy;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

public class ProxyPreferences extends BaseStorage.Preferences {
  public ProxyPreferences(Context context) {
    super(context);
  }

  public String getToken() {
    // Returns an empty string when no token was saved, which ProxyService treats as needing
    // authentication.
    return sharedPrefs.getString("ICartConstant.KEYS.PLACE_TOKEN", "");
  }

  public void setToken(String token) {
    SharedPreferences.Editor edit = sharedPrefs.edit();
    edit.putString("ICartConstant.KEYS.PLACE_TOKEN", token);
    edit.apply();
  }
}
