/*
 * Paints the theme's selectableItemBackground on top of its children as a foreground, so press
 * feedback shows over the content rather than behind it. The drawable follows the view's size,
 * state and touch hotspot through the same hooks a view uses for its background.
 */
package com.mitalin.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.appboy.ui.R;

public class ForegroundRelativeLayout extends RelativeLayout {

    private Drawable foreground;

    public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initForeground(context);
    }

    private void initForeground(Context context) {
        // Resolves the attribute against the context's theme; the TypedArray is recycled once the
        // drawable is read.
        TypedArray array = getContext().obtainStyledAttributes(new int[]
                { R.attr.selectableItemBackground });
        foreground = array.getDrawable(0);
        if (foreground != null) {
            // The callback lets the drawable ask this view to redraw, which animated drawables
            // need.
            foreground.setCallback(this);
        }
        array.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the feedback covers them.
        foreground.draw(canvas);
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
        // Copies pressed, focused and other states so the drawable shows the matching look.
        foreground.setState(getDrawableState());
        invalidate();
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        foreground.jumpToCurrentState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds match the full view on every size change.
        foreground.setBounds(0, 0, w, h);
    }
}
