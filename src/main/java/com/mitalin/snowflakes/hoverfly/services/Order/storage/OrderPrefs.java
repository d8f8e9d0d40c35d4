/*
 * Reads one string from the sharedPrefs that BaseStorage.Preferences provides.
 */
package com.mitalin.snowflakes.hoverfly.services.Order.storage;

import android.content.Context;

import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

/** The current order's token, as SharedPreferencesManager.saveOrderToken stores it. */
public class OrderPrefs extends BaseStorage.Preferences {
  /**
   * The key is this literal text, so it must match exactly the key used when the token is written.
   */
  public static final String ORDER_TOKEN = "ICartConstant.KEYS.ORDER_TOKEN";

  public OrderPrefs(Context context) {
    super(context);
  }

  public String getOrderToken() {
    // Null when no token is stored.
    return sharedPrefs.getString(ORDER_TOKEN, null);
  }
}
