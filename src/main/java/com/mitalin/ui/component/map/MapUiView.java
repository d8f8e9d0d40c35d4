/*
 * Wraps a map view. It forwards lifecycle calls to the bound map view, requests the map
 * asynchronously, and turns map and touch callbacks into events emitted on the shared observable
 * under the MapComponent tag. The map field stays null until onMapReady stores it, so onCreate has
 * to run first. animateCamera and moveCamera do nothing while the map is null, whereas initMap and
 * the camera listeners it registers read the map directly.
 */
package com.mitalin.ui.component.map;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.mitalin.android.R;
import com.mitalin.customs.CustomMapsView;
import com.mitalin.customs.MapWrapperFrameLayout;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.uistateevent.CameraMoveLoaded;
import com.mitalin.ui.event.uistateevent.CameraPositionLoaded;
import com.mitalin.ui.event.uistateevent.MapLoaded;
import com.mitalin.ui.event.userinteractionevent.OnDragReleased;
import com.mitalin.ui.event.userinteractionevent.OnDragged;
import com.mitalin.util.NullSafeUtils;

public class MapUiView extends BaseUiView implements
    OnMapReadyCallback,
    MapWrapperFrameLayout.OnMapTouchEventListener,
    GoogleMap.OnCameraIdleListener,
    GoogleMap.OnCameraMoveListener {

  @BindView(R.id.ui_view_map)
  CustomMapsView mapsView;
  @VisibleForTesting
  public GoogleMap map;

  /**
   * The root view must be a MapWrapperFrameLayout; this view registers itself with it to receive
   * raw touch events.
   */
  public MapUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
    ((MapWrapperFrameLayout) view).setOnTouchListener(this);
  }

  public void animateCamera(CameraUpdate update) {
    NullSafeUtils.consumeIfPresent(map, map -> map.animateCamera(update));
  }

  /**
   * Registers this view for camera idle and move callbacks and hides the my-location button; it
   * dereferences map directly, so it may only run after onMapReady.
   */
  public void initMap() {
    map.setOnCameraIdleListener(this);
    map.setOnCameraMoveListener(this);
    map.getUiSettings().setMyLocationButtonEnabled(false);
  }

  public void moveCamera(CameraUpdate update) {
    NullSafeUtils.consumeIfPresent(map, map -> map.moveCamera(update));
  }

  @Override
  public void onCameraIdle() {
    // Sends the position where the camera came to rest, so listeners get one position per finished
    // movement; onCameraMove, by contrast, emits only a payload-free notice on each move.
    CameraPosition cameraPosition = map.getCameraPosition();
    eventObservable.emit(MapComponent.class, new CameraPositionLoaded(cameraPosition));
  }

  @Override
  public void onCameraMove() {
    eventObservable.emit(MapComponent.class, new CameraMoveLoaded());
  }

  public void onCreate() {
    // No saved state is passed, so the map view starts fresh; getMapAsync later calls onMapReady
    // on this object.
    mapsView.onCreate(null);
    mapsView.getMapAsync(this);
  }

  public void onDestroy() {
    mapsView.onDestroy();
  }

  @Override
  public void onMapReady(GoogleMap map) {
    // Stored before emitting, so a MapLoaded handler that calls back into animateCamera or
    // moveCamera finds the map set.
    this.map = map;
    eventObservable.emit(MapComponent.class, new MapLoaded(map));
  }

  @Override
  public void onMapTouchEvent(MotionEvent ev) {
    // Only press and release are reported and other actions are ignored, so a drag shows up as one
    // OnDragged followed by one OnDragReleased.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        eventObservable.emit(MapComponent.class, new OnDragged());
        break;
      case MotionEvent.ACTION_UP:
        eventObservable.emit(MapComponent.class, new OnDragReleased());
        break;
    }
  }

  public void onPause() {
    mapsView.onPause();
  }

  public void onResume() {
    mapsView.onResume();
  }
}
