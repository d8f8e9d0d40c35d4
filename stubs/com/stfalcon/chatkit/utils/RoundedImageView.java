// Stand-in for the chat kit's rounded image view (com.stfalcon.chatkit.utils.RoundedImageView; the kit is not
// served): an image view whose four corners are clipped to the radii set through setCorners(), in dimension resources
// or in pixels (left top, right top, right bottom, left bottom).
package com.stfalcon.chatkit.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCorners(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        setCorners(dimension(leftTop), dimension(rightTop), dimension(rightBottom), dimension(leftBottom));
    }

    public void setCorners(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        float[] corners = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < corners.length; i++) {
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        invalidate();
    }

    private float dimension(int resId) {
        return resId == 0 ? 0 : getResources().getDimension(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
