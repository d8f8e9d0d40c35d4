/*
 * Formats a string resource, then expands tags such as {@string/name} or {@color/name} inside it,
 * recursing for nested string resources.
 */
package com.mitalin.text.resources;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResourceFormatter {

    /**
     * The first args array formats resId itself; the rest are handed to nested tags. Example: args
     * {"x"}, {"y"} format the outer string with x and a tag in it with y.
     */
    @NonNull
    public static String formatString(@NonNull Context context, @NonNull @StringRes int resId, Object[]... formatArgs) {
        String text;
        if (formatArgs.length == 0) {
            text = context.getString(resId);
        } else {
            text = context.getString(resId, formatArgs[0]);
        }
        if (formatArgs.length > 1) {
            return formatResourceTags(context, text, Arrays.copyOfRange(
                    formatArgs, 1, formatArgs.length));
        } else {
            return formatResourceTags(context, text);
        }
    }

    public static String formatResourceTags(@NonNull Context context, @NonNull String text, Object[]... formatArgs) {
        Pattern pattern = Pattern.compile("\\{@\\w*\\/\\w*\\}");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group(0);
            String normalizedTag = tag.replace("{", "").replace("}", "");
            // The tag without braces, e.g. @color/accent, is itself the name getIdentifier
            // resolves; its type is the part between @ and the slash.
            String type = normalizedTag.substring(1, normalizedTag.indexOf("/")).toLowerCase();
            int resourceId = context.getResources().getIdentifier(normalizedTag, type, context.getPackageName());
            // An unknown resource leaves the tag in the text unchanged.
            if (resourceId == 0) {
                continue;
            }
            if (type.equals("color")) {
                String colorValue = context.getString(resourceId);
                // Drops the two characters after the #, e.g. #80112233 becomes #112233.
                text = text.replace(tag, colorValue.substring(0, 1).concat(colorValue.substring(3)));
            } else {
                if (formatArgs.length > 0) {
                    text = text.replace(tag, ResourceFormatter.formatString(context, resourceId, formatArgs));
                } else {
                    text = text.replace(tag, ResourceFormatter.formatString(context, resourceId));
                }
            }
        }
        return text;
    }
}
