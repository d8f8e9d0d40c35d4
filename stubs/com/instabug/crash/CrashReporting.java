// Plain stand-in for the Instabug SDK's crash reporting (the service is not rebuilt): it keeps the
// switches that the app sets.
package com.instabug.crash;

import com.instabug.library.Feature;

public class CrashReporting {
    private static Feature.State state = Feature.State.DISABLED;
    private static Feature.State anrState = Feature.State.DISABLED;

    public static void setState(Feature.State newState) {
        state = newState;
    }

    public static void setAnrState(Feature.State newState) {
        anrState = newState;
    }

    public static boolean isAnrEnabled() {
        return anrState == Feature.State.ENABLED;
    }
}
