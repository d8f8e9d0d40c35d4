package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.UUID;

/**
 * Plain stand-in for the attribution SDK: it reports to no attribution service, so no
 * conversion or app-open attribution ever arrives. The install id is made once and kept on the
 * device.
 */
public class AppsFlyerLib {
  private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

  private String customerUserId;

  public static AppsFlyerLib getInstance() {
    return INSTANCE;
  }

  public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
    return this;
  }

  public void start(Context context) {
  }

  public void setDebugLog(boolean debug) {
  }

  public void setOutOfStore(String store) {
  }

  public void setCustomerUserId(String id) {
    customerUserId = id;
  }

  public void updateServerUninstallToken(Context context, String token) {
  }

  public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
  }

  public String getAppsFlyerUID(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("attribution", Context.MODE_PRIVATE);
    String uid = prefs.getString("uid", null);
    if (uid == null) {
      uid = UUID.randomUUID().toString();
      prefs.edit().putString("uid", uid).apply();
    }
    return uid;
  }
}
