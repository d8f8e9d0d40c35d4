// Stand-in for the chat kit's date formatter (com.stfalcon.chatkit.utils.DateFormatter; the kit is not served):
// formats a message date with a template or a SimpleDateFormat pattern in the device's locale.
package com.stfalcon.chatkit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(Date date, Template template) {
        return format(date, template.pattern);
    }

    public static String format(Date date, String format) {
        if (date == null) return "";
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public enum Template {
        STRING_DAY_MONTH_YEAR("d MMMM yyyy"),
        TIME("HH:mm");

        final String pattern;

        Template(String pattern) {
            this.pattern = pattern;
        }
    }

    /** A custom text for a date; a null result falls back to the default pattern. */
    public interface Formatter {
        String format(Date date);
    }
}
