/*
 * Draws an optional foreground drawable over its children and keeps its bounds, state and touch
 * hotspot in step with the layout. With foreground null, every override only runs the default
 * LinearLayout behaviour.
 */
package com.mitalin.customs;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

public class ForegroundLinearLayout extends LinearLayout {

    private Drawable foreground;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so it covers them.
        super.dispatchDraw(canvas);
        if (foreground != null) {
            foreground.draw(canvas);
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foreground != null) {
            foreground.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null) {
            foreground.setState(getDrawableState());
        }
        // Redraws so a changed foreground state becomes visible.
        invalidate();
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (foreground != null) {
            // Bounds match the full view, so the foreground covers the whole layout.
            foreground.setBounds(0, 0, w, h);
        }
    }

    protected ForegroundLinearLayout() {
        super(null);
    }
}
