package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Plain stand-in for the maps SDK's MapView (maps are a renderer, not served here): an empty frame
 * that hands its GoogleMap to getMapAsync callers on the main thread, and pans the map's camera
 * when a finger drags across it (scroll gestures on), the camera settling when the finger lifts.
 */
public class MapView extends FrameLayout {
  private final GoogleMap map = new GoogleMap();
  private float lastX;
  private float lastY;

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
  }

  public void onCreate(Bundle savedInstanceState) {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
  }

  public void onLowMemory() {
  }

  public void onSaveInstanceState(Bundle outState) {
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastX = event.getX();
        lastY = event.getY();
        return true;
      case MotionEvent.ACTION_MOVE:
        if (map.getUiSettings().isScrollGesturesEnabled()) {
          // The world is 256 dp wide at zoom 0 and doubles with each zoom level.
          double worldWidth = 256 * getResources().getDisplayMetrics().density
              * Math.pow(2, map.getCameraPosition().zoom);
          double degreesPerPixel = 360 / worldWidth;
          double latitude = Math.toRadians(map.getCameraPosition().target.latitude);
          map.panBy((event.getY() - lastY) * degreesPerPixel * Math.cos(latitude),
              (lastX - event.getX()) * degreesPerPixel);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        map.settle();
        return true;
      default:
        return true;
    }
  }
}
