/*
 * Hands every touch event to a listener before dispatching it to the children as usual. The
 * listener can only observe; the result returned comes from the normal dispatch.
 */
package com.mitalin.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MapWrapperFrameLayout extends FrameLayout {

    private OnMapTouchEventListener touchListener;

    public MapWrapperFrameLayout(@NonNull Context context) {
        super(context);
    }

    public MapWrapperFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchListener.onMapTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public interface OnMapTouchEventListener {
        void onMapTouchEvent(MotionEvent event);
    }

    /**
     * An overload of View.setOnTouchListener taking a different type; a plain View.OnTouchListener
     * still goes through the inherited method.
     */
    public void setOnTouchListener(OnMapTouchEventListener listener) {
        this.touchListener = listener;
    }
}
