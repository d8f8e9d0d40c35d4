package com.sendbird.calls.internal.util;

import android.util.Log;

/**
 * The SDK's log: writes to logcat and keeps each entry in the LogCollector, which uploads them
 * when the server asks for logs.
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();
    private static final String TAG = "SendBirdCalls";

    private LogCollector logCollector;

    private Logger() {
    }

    /** Most severe first: a flush at a level sends the entries at that level and above it. */
    public enum LogLevel {
        ERROR,
        WARNING,
        INFO,
        DEBUG,
        VERBOSE
    }

    public final void setLogCollector$calls_release(LogCollector logCollector) {
        this.logCollector = logCollector;
    }

    private static void log(LogLevel level, String message) {
        String text = message == null ? "null" : message;
        switch (level) {
            case ERROR:
                Log.e(TAG, text);
                break;
            case WARNING:
                Log.w(TAG, text);
                break;
            case INFO:
                Log.i(TAG, text);
                break;
            case DEBUG:
                Log.d(TAG, text);
                break;
            default:
                Log.v(TAG, text);
                break;
        }
        LogCollector collector = INSTANCE.logCollector;
        if (collector != null) {
            collector.addLog$calls_release(level, text);
        }
    }

    public static void v(String message) {
        log(LogLevel.VERBOSE, message);
    }

    public static void d(String message) {
        log(LogLevel.DEBUG, message);
    }

    public static void i(String message) {
        log(LogLevel.INFO, message);
    }

    public static void w(String message) {
        log(LogLevel.WARNING, message);
    }

    public static void e(String message) {
        log(LogLevel.ERROR, message);
    }

    /** Uploads the kept entries at the given level and above. */
    public static void sendLogsToServer(LogLevel logLevel) {
        LogCollector collector = INSTANCE.logCollector;
        if (collector != null && logLevel != null) {
            collector.flush$calls_release(logLevel);
        }
    }
}
