package com.mitalin.happychat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat's stored settings (app id and API token of the chat service), in their own
 * SharedPreferences file.
 */
public final class PrefsHelper {
    private static final String PREFS_NAME = "happychat_prefs";

    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Null when nothing was stored under the key. */
    public static String getPref(Context context, String key) {
        return prefs(context).getString(key, null);
    }
}
