/*
 * Detects the soft keyboard on every global layout pass of the activity's content view. It
 * compares the root view height with the visible window frame, and it emits a Loaded event holding
 * true or false on the given EventObservable only when that state changes.
 */
package com.mitalin.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.event.uistateevent.Loaded;

public class KeyboardVisibilityDetector {
    public static void watchKeyboardVisibility(Activity activity, EventObservable eventObservable) {
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        // The content frame must already have a child; getChildAt(0) returns null for an empty
        // frame, and the next line would then throw.
        final View contentView = viewGroup.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver
                .OnGlobalLayoutListener() {

                // The threshold is in dp: 100, plus 48 on API 21 and later, for 148 dp in total.
                // It is converted to pixels on each pass, so it follows the current display
                // metrics.
                private final int threshold = 100 + (Build.VERSION.SDK_INT >= 21 ? 48 : 0);
                // Starts false, so nothing is emitted until the keyboard is first seen as shown.
                private boolean keyboardShown;
                private final Rect visibleFrame = new Rect();

                @Override
                public void onGlobalLayout() {
                    final int threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        (float) this.threshold, contentView.getResources().getDisplayMetrics());
                    contentView.getWindowVisibleDisplayFrame(this.visibleFrame);
                    // Example at density 2: the threshold is 296 px. A root height of 2000 and a
                    // visible frame height of 1200 give a gap of 800, which is at least 296, so
                    // the keyboard counts as visible.
                    boolean keyboardVisible = contentView.getRootView().getHeight()
                        - this.visibleFrame.height() >= threshold;
                    if (keyboardVisible == this.keyboardShown) {
                        Log.i("Keyboard state", "Ignoring global layout change...");
                    } else {
                        this.keyboardShown = keyboardVisible;
                        eventObservable.emit(KeyboardVisibilityDetector.class,
                            new Loaded<>(this.keyboardShown));
                    }
                }
            });
    }
}
