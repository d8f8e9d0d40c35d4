// Stand-in for the chat kit's date formatter under its other name in the code (com.stfalcon.chatkit.utils.a;
// the kit is not served): b(date, pattern) is DateFormatter.format(date, pattern).
package com.stfalcon.chatkit.utils;

import java.util.Date;

public final class a {
    private a() {
    }

    public static String b(Date date, String format) {
        return DateFormatter.format(date, format);
    }
}
