// Stand-in for the Instabug SDK's APM logger: writes to the Android log.
package com.instabug.apm.logger;

import android.util.Log;

public class APMLogger {
    public static void d(String message) {
        Log.d("Instabug-APM", message);
    }
}
