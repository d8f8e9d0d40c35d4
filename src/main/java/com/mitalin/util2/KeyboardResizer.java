/*
 * Resizes an activity's root content view so it ends where a soft keyboard begins: attach builds
 * an instance whose global layout listener checks the window's visible bottom on each layout pass,
 * setting the view's height to the visible area while a keyboard seems open, or to the full root
 * height otherwise.
 */
package com.mitalin.util2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizer {
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int lastVisibleBottom;

    private KeyboardResizer(final Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustForKeyboard();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new KeyboardResizer(activity);
    }

    private int getVisibleBottom() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    private void adjustForKeyboard() {
        int currentVisibleBottom = getVisibleBottom();
        if (currentVisibleBottom != lastVisibleBottom) {
            int screenHeight = contentView.getRootView().getHeight();
            int keyboardHeight = screenHeight - currentVisibleBottom;
            // A gap over a quarter of the root height counts as a keyboard: root 2000 and visible
            // bottom 1200 give 800 > 500, so height becomes 1200, while a gap of 100 keeps 2000.
            if (keyboardHeight > screenHeight / 4) {
                contentParams.height = screenHeight - keyboardHeight;
            } else {
                contentParams.height = screenHeight;
            }
            contentView.requestLayout();
            lastVisibleBottom = currentVisibleBottom;
        }
    }
}
