// Stand-in for the Instabug SDK's logger: writes to the Android log, tagged by the string or the
// class of the object given.
package com.instabug.library.util;

import android.util.Log;

public class InstabugSDKLogger {
    private static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static void v(Object tag, String message) {
        Log.v(tag(tag), message);
    }

    public static void d(Object tag, String message) {
        Log.d(tag(tag), message);
    }

    public static void i(Object tag, String message) {
        Log.i(tag(tag), message);
    }

    public static void w(Object tag, String message) {
        Log.w(tag(tag), message);
    }

    public static void e(Object tag, String message) {
        Log.e(tag(tag), message);
    }

    public static void e(Object tag, String message, Throwable throwable) {
        Log.e(tag(tag), message, throwable);
    }

    public static void addVerboseLog(Object tag, String message) {
        Log.v(tag(tag), message);
    }
}
