/*
 * Clears the application's image cache when the system reports TRIM_MEMORY_RUNNING_LOW.
 * Configuration changes and low-memory calls do nothing.
 */
package com.mitalin.util2;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.mitalin.common.ICartApplication;

public class MemoryTrimListener implements ComponentCallbacks2 {

    ICartApplication app;

    public MemoryTrimListener(ICartApplication iCartApplication) {
        this.app = iCartApplication;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {
        // The test is exact equality, so any other trim level leaves the cache alone.
        if (level == TRIM_MEMORY_RUNNING_LOW) {
            app.clearImageCache();
        }
    }

}
