/*
 * Fills the inherited map with the screen size and density, total memory, total size of the data
 * partition and two developer settings, then returns the map. A failing step keeps the keys
 * already written and skips the rest.
 */
package com.calveria.android.location;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.calveria.android.internal.ShieldReporter;

import java.util.concurrent.ConcurrentMap;

/**
 * Screen, memory, storage and developer settings of the device.
 */
class SystemSignals extends BaseSignals {
    private final Context context;

    SystemSignals(Context context) {
        this.context = context;
    }

    ConcurrentMap<String, String> collectSystemInfo() {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Width then height in pixels, e.g. 1080x2400.
            put("SCREEN", metrics.widthPixels + "x" + metrics.heightPixels);
            put("SCREEN_DENSITY", String.valueOf(metrics.densityDpi));

            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memory);
            // totalMem is in bytes.
            put("TOTAL_MEMORY", String.valueOf(memory.totalMem));

            // Measures the partition that holds the data directory, in bytes.
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            put("TOTAL_STORAGE", String.valueOf(stat.getTotalBytes()));

            // The setting's text is stored as it is; an unset setting comes back null, and put
            // turns that into an empty string.
            put("ADB_ENABLED", Settings.Global.getString(context.getContentResolver(), Settings.Global.ADB_ENABLED));
            put("DEVELOPER_MODE", Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED));
        } catch (Exception e) {
            ShieldReporter.getDefault().logError(e);
        }
        return getSignals();
    }
}
