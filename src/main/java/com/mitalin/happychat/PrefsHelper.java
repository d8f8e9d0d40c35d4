/*
 * Reads and writes strings in the private shared-preferences file happychat_pref. getPref returns
 * null for a missing key, and putPref saves with apply, which writes asynchronously.
 */
package com.mitalin.happychat;

import android.content.Context;

public class PrefsHelper {
    public static String getPref(Context context, String key) {
        return context.getSharedPreferences("happychat_pref", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putPref(Context context, String key, String value) {
        context.getSharedPreferences("happychat_pref", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
