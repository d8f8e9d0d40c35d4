package com.mitalin.core.app.logging;

import android.util.Log;

public class DebugLog {

    private static final int MAX_PREFIX_LENGTH = 3;

    public static void log(Object msg) {
        // Frame 1 is the caller of log, so the tag names the calling class.
        String tag = buildTag(new Throwable().getStackTrace()[1].getClassName());
        if (msg != null) {
            Log.d(tag, msg.toString());
        }
    }

    // keeps the prefixed tag within 23 characters by using the end of the class name
    private static String buildTag(String tag) {
        // E.g. a 30-character name keeps its last 20 characters; with "HF:" the tag is 23.
        if (tag.length() > 23 - MAX_PREFIX_LENGTH) {
            return "HF:" + tag.substring(tag.length() - (23 - MAX_PREFIX_LENGTH));
        } else {
            return "HF:" + tag;
        }
    }
}
