package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Keeps the latest window capture, and the activity it came from, for the report being built.
 */
public final class CapturedBitmapHandler {
    private static Bitmap lastCapture;
    private static String lastActivity;

    private CapturedBitmapHandler() {
    }

    static synchronized void handle(Activity activity, Bitmap bitmap) {
        lastCapture = bitmap;
        lastActivity = activity.getClass().getName();
    }

    public static synchronized Bitmap getLastCapture() {
        return lastCapture;
    }

    public static synchronized String getLastActivity() {
        return lastActivity;
    }
}
