package com.mitalin.freshcall.sendbird;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitalin.freshcall.CallManager;

/**
 * What the in-app calls keep: the calls service's app id and API token, the signed-in user
 * and access token, and per order the id of the shopper or driver who called at each stage
 * (shopping, delivery) and whether a call of the order was missed.
 */
public final class CallPreferences {
    public static final CallPreferences INSTANCE = new CallPreferences();
    private static final String PREFS_NAME = "freshcall_prefs";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_API_TOKEN = "api_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String CALLER_PREFIX = "caller_";
    private static final String CALLED_PREFIX = "called_";

    private CallPreferences() {
    }

    private SharedPreferences prefs() {
        return CallManager.INSTANCE.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, value).apply();
        }
    }

    public String getAppId() {
        return prefs().getString(KEY_APP_ID, null);
    }

    public void setAppId(String appId) {
        put(KEY_APP_ID, appId);
    }

    public String getApiToken() {
        return prefs().getString(KEY_API_TOKEN, null);
    }

    public void setApiToken(String apiToken) {
        put(KEY_API_TOKEN, apiToken);
    }

    /**
     * The host of the calls service's user API: the app's own host at the service, unless the
     * setting "sendbird.calls.url" names another.
     */
    public String getApiHost() {
        return System.getProperty("sendbird.calls.url", "https://api-" + getAppId() + ".calls.sendbird.com");
    }

    public String getUserId() {
        return prefs().getString(KEY_USER_ID, null);
    }

    public void setUserId(String userId) {
        put(KEY_USER_ID, userId);
    }

    public String getAccessToken() {
        return prefs().getString(KEY_ACCESS_TOKEN, null);
    }

    public void setAccessToken(String accessToken) {
        put(KEY_ACCESS_TOKEN, accessToken);
    }

    /** Keeps who called about the order at the stage, so the customer can call back. */
    public void saveCallerIdForOrder(String orderNumber, String callType, String callerId) {
        put(CALLER_PREFIX + orderNumber + "_" + callType, callerId);
    }

    public String getCallerIdForOrder(String orderNumber, String callType) {
        return prefs().getString(CALLER_PREFIX + orderNumber + "_" + callType, null);
    }

    public void clearOrderCallerIds(String orderNumber) {
        clearPrefix(CALLER_PREFIX + orderNumber + "_");
    }

    /** Marks that a call of the order at the stage was missed. */
    public void saveCalledFlag(String orderNumber, String callType, boolean called) {
        prefs().edit().putBoolean(CALLED_PREFIX + orderNumber + "_" + callType, called).apply();
    }

    public void clearMissedCallFlags(String orderNumber) {
        clearPrefix(CALLED_PREFIX + orderNumber + "_");
    }

    /** True when someone called about the order (a caller id is kept) or a call of it was missed. */
    public boolean isCalledOrMissedCall(String callKey, String orderNumber) {
        if (callKey != null && !callKey.isEmpty()) {
            return true;
        }
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith(CALLED_PREFIX + orderNumber + "_") && prefs().getBoolean(key, false)) {
                return true;
            }
        }
        return false;
    }

    private void clearPrefix(String prefix) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
