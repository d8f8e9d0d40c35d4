package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.app.Activity;
import android.view.View;

/**
 * The size of the activity's window, in pixels.
 */
class ScreenSize {
    final int width;
    final int height;

    ScreenSize(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        width = decor.getWidth();
        height = decor.getHeight();
    }
}
