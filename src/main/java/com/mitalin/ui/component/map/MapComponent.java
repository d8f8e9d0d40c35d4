/*
 * Drives a map view from the component lifecycle and from camera data. Each lifecycle callback is
 * forwarded to the MapUiView built in onCreateView. Loaded camera-update events tagged with this
 * class move the map: the first such event sets up the map and jumps the camera there, and every
 * later one animates it instead, with hasInitMap choosing the path.
 */
package com.mitalin.ui.component.map;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.CameraUpdate;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

public class MapComponent extends BaseComponent<MapUiView> {

  /**
   * Set by the first camera event and never cleared here, so the map setup in initMap runs only
   * once per component.
   */
  @VisibleForTesting
  boolean hasInitMap = false;

  public MapComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    getUiView().onCreate();
  }

  @Override
  public void onDestroy() {
    // The view is torn down before the base class's own teardown, the reverse of the order used in
    // onCreate.
    getUiView().onDestroy();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    getUiView().onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    getUiView().onResume();
  }

  @NonNull
  @Override
  public MapUiView onCreateView(View view, EventObservable eventObservable) {
    return new MapUiView(view, eventObservable);
  }

  @Subscribe(MapComponent.class)
  public void subscribeBundle(Loaded<CameraUpdate> event) {
    if (hasInitMap) {
      getUiView().animateCamera(event.getData());
    } else {
      hasInitMap = true;
      getUiView().initMap();
      getUiView().moveCamera(event.getData());
    }
  }
}
