// Plain stand-in for the Instabug SDK's APM entry (the APM service is not rebuilt): it keeps the
// switches and starts execution traces while enabled.
package com.instabug.apm;

import com.instabug.apm.model.ExecutionTrace;

public class APM {
    private static boolean enabled;
    private static boolean autoUITraceEnabled;
    private static int logLevel;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void setAutoUITraceEnabled(boolean isEnabled) {
        autoUITraceEnabled = isEnabled;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * Null while APM is disabled, as the SDK answers.
     */
    public static ExecutionTrace startExecutionTrace(String name) {
        return enabled ? new ExecutionTrace(name) : null;
    }
}
