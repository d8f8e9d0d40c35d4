package com.mitalin.customs;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * MapView that takes over two-finger pinches. While a pinch lasts, map gestures are switched off
 * and span changes become zoomBy steps.
 */
public class CustomMapsView extends MapView {

    // Logarithm base used to turn a pinch span ratio into a zoom delta
    private static final double ZOOM_SENSITIVITY_MODIFIER = 1.55;
    private static final int ZOOM_TIME_MILLIS = 50;//Zoom every x milliseconds, allow smooth transition

    private ScaleGestureDetector scaleDetector;
    private int pointerCount = 0;//1 for single touch only, and 2 for pinch and drag
    private GoogleMap googleMap;
    private float lastSpan = -1;
    private long lastScaleTime = 0;

    private Handler handler = new Handler();

    public CustomMapsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Handling mapping gestures
    private void disableMapGestures() {
        // Drops any pending re-enable so it cannot fire in the middle of a pinch.
        handler.removeCallbacksAndMessages(null);
        if (googleMap != null && googleMap.getUiSettings().isScrollGesturesEnabled()) {
            googleMap.getUiSettings().setAllGesturesEnabled(false);
        }
    }

    private void enableMapGesturesDelayed() {
        if (googleMap != null && !googleMap.getUiSettings().isScrollGesturesEnabled()) {
            // Gestures come back 50 ms after the last finger lifts. A new pinch within that window
            // cancels the re-enable.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    googleMap.getUiSettings().setAllGesturesEnabled(true);
                }
            }, 50);
        }
    }

    // Computes the zoom level change from the change of the pinch span
    private float computeZoomDelta(float newSpan, float oldSpan) {
        // Example: a span growing from 200 to 310 px is a ratio of 1.55, giving +1 zoom level.
        // Shrinking from 200 to 129 px gives about -1.
        return (float) (Math.log(newSpan / oldSpan) / Math.log(ZOOM_SENSITIVITY_MODIFIER));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Until getMapAsync has delivered the map, touches go straight to MapView.
        if (scaleDetector == null) {
            return super.dispatchTouchEvent(ev);
        }

        // ACTION_DOWN and ACTION_UP reset the count, so a miscount never outlives one gesture.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            case MotionEvent.ACTION_UP:
                pointerCount = 0;
                break;
        }

        /* Improve the maps gesture logic:
        * - While pinch and drag, disable all the map gestures to prevent glitchy rotation/tilt
        * - While move finger up, delay the enabling of gestures to prevent map doing quirky rendering.
        * - While move finger down and still touching the map, don't do anything.
        */
        if (pointerCount > 1) {
            disableMapGestures();
        } else if (pointerCount < 1) {
            enableMapGesturesDelayed();
        }

        // With two or more fingers down, MapView never sees the events; only the scale detector
        // does.
        if (pointerCount > 1) {
            return scaleDetector.onTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void getMapAsync(final OnMapReadyCallback callback) {
        super.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                googleMap = map;
                scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The first onScale after a begin only records the span. Zooming starts at
                        // the next sample at least ZOOM_TIME_MILLIS later, and each step animates
                        // over that same time.
                        if (lastSpan == -1) {
                            lastSpan = detector.getCurrentSpan();
                        } else if (detector.getEventTime() - lastScaleTime >= ZOOM_TIME_MILLIS) {
                            lastScaleTime = detector.getEventTime();
                            map.animateCamera(CameraUpdateFactory.zoomBy(computeZoomDelta(detector.getCurrentSpan(), lastSpan)), ZOOM_TIME_MILLIS, null);
                            lastSpan = detector.getCurrentSpan();
                        }
                        return false;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        lastSpan = -1;
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        lastSpan = -1;
                    }
                });
                // The caller receives the map only after the detector exists.
                callback.onMapReady(map);
            }
        });
    }
}
