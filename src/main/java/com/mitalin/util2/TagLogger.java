/*
 * Writes debug logs tagged with the calling class's name, prefixed "MitaLin:" and cut to its last
 * 12 characters.
 */
package com.mitalin.util2;

import android.util.Log;

public class TagLogger {

    private static final int TAG_MAX_LENGTH = 23;
    private static final int TAG_TRIM = 11;

    public static void logDebug(String m) {
        String tag = TagLogger.makeTag(
                new Throwable().getStackTrace()[1].getClassName()
        );
        if (m != null) {
            Log.d(tag, m);
        }
    }

    public static String makeTag(String tag) {
        if (tag.length() > (TAG_MAX_LENGTH) - TAG_TRIM) {
            // The kept suffix is 23 − 11 = 12 characters. For "com.mitalin.Foo" this keeps
            // ".mitalin.Foo", and with the prefix the tag is 20 characters.
            return "MitaLin:" + tag.substring(tag.length() - (TAG_MAX_LENGTH - TAG_TRIM));
        }
        return "MitaLin:" + tag;
    }

}
