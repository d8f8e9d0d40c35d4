/*
 * FrameLayout whose background and corner radius are picked from an integer attribute read at
 * construction. Each onDraw call fills a rounded rectangle the size of the measured view with a
 * fully transparent paint. It then clips the canvas to that same shape, so the clip stays in force
 * for whatever is drawn on the canvas afterwards.
 */
package com.mitalin.widgets.Shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mitalin.android.R;
import com.mitalin.ResourceIds;
import com.mitalin.util2.ScreenUtils;

public class CardShadowLayout extends FrameLayout {

    private int shadowType;
    private int cornerRadius;
    /**
     * Zero dp, so the drawn and clipped rectangle covers the whole measured size.
     */
    private static final int PADDING = ScreenUtils.dpToPx(0);

    private Paint shadowPaint;

    public CardShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {

        // Without attributes, no background is set and cornerRadius stays 0, so onDraw uses square
        // corners.
        if (attrs == null) {
            shadowPaint = new Paint();
            shadowPaint.setAlpha(0);
            return;
        }
// Obtain a typed array of attributes
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.dividerAttrs);

        // Reads index 0 of the styled array, with -1 when the attribute is absent. The array is
        // recycled right after, so it must not be read again.
        shadowType = typedArray.getInt(0, -1);
        typedArray.recycle();

        // With -1 the radius stays 0, even though a corner background is set. A value of 0 gives
        // 4dp, and any other value gives 8dp.
        if (shadowType == -1) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_background_corner));
        } else if (shadowType == 0) {
            cornerRadius = ScreenUtils.dpToPx(4);
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_background_corner4dp));
        } else {
            cornerRadius = ScreenUtils.dpToPx(8);
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_background_corner8dp));
        }

        shadowPaint = new Paint();
        // Alpha 0 makes the drawRoundRect in onDraw leave no visible pixels.
        shadowPaint.setAlpha(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A new Path and a new RectF are built on every draw, from the current measured size.
        Path clippingPath = new Path();
        RectF rectF = new RectF(0 + PADDING, 0 + PADDING, getMeasuredWidth() - PADDING, getMeasuredHeight() - PADDING);
        clippingPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shadowPaint);
        // The clip is not restored here, so it remains on the canvas after this method returns.
        canvas.clipPath(clippingPath);
    }
}
