/*
 * Screen and context helpers built on the application's display metrics. screenSizeBucket is
 * computed once when the class loads. The other methods convert dp to pixels, create the medium
 * sans-serif typeface, format numbers and find the Activity behind a Context.
 */
package com.mitalin.util2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.mitalin.common.ICartApplication;

import java.util.Locale;

public class ScreenUtils {

    public static int screenSizeBucket;

    static {
        // Runs on first use of the class, so ICartApplication.getInstance() must already be set.
        DisplayMetrics metrics = ICartApplication.getInstance()
                .getApplicationContext()
                .getResources()
                .getDisplayMetrics();
        int displayHeight = metrics.heightPixels;
        int displayWidth = metrics.widthPixels;
        // The smaller screen side in dp, cast to int, then integer-divided by 120. For example,
        // 1080x2340 px at density 2.75 gives 392 dp, which is bucket 3.
        screenSizeBucket = (int) (Math.min(displayHeight, displayWidth) / metrics.density) / 120;
    }

    public ScreenUtils() {
    }

    public static int dpToPx(int displayPixels) {
        Resources resources = ICartApplication.getInstance()
                .getApplicationContext()
                .getResources();
        float scale = resources.getDisplayMetrics().densityDpi;
        // Scales by densityDpi/160. At 440 dpi, 16 dp becomes round(16 × 2.75) = 44 px.
        return Math.round(displayPixels * (scale / 160));
    }

    public static int scaleByDensity(int pixels) {
        Resources resources = ICartApplication.getInstance()
                .getApplicationContext()
                .getResources();
        float scale = resources.getDisplayMetrics().density;
        // Multiplies by the density factor and rounds: 10 at density 2.75 gives 27.5, which rounds
        // to 28.
        return Math.round(pixels * scale);
    }

    public static Typeface getMediumTypeface() {
        return Typeface.create("sans-serif-medium", 0);
    }

    static String formatNumber(double value) {
        long val = (long) value;
        // Whole values print without a decimal part (3.0 gives "3"), others as Double text (3.5
        // gives "3.5"). Locale.US fixes the digit format.
        if (value == val) {
            return String.format(Locale.US, "%d", val);
        }
        return String.format(Locale.US, "%s", value);
    }

    /**
     * Get activity from Context
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        else if (context instanceof Activity) {
            return (Activity) context;
        }
        else if (context instanceof ContextWrapper) {
            // Unwraps nested ContextWrappers recursively. It returns null if the chain ends
            // without an Activity.
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
