/*
 * Every camera update applies instantly; no animation runs and padding changes nothing.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Plain stand-in for the maps SDK's GoogleMap (maps are a renderer, not served here): nothing is
 * drawn; the map keeps its camera position and, as the real map does, tells the move and idle
 * listeners on the main thread after each camera change.
 */
public final class GoogleMap {
  public interface OnCameraIdleListener {
    void onCameraIdle();
  }

  public interface OnCameraMoveListener {
    void onCameraMove();
  }

  public interface CancelableCallback {
    void onFinish();

    void onCancel();
  }

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final UiSettings uiSettings = new UiSettings();
  private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
  private OnCameraIdleListener onCameraIdleListener;
  private OnCameraMoveListener onCameraMoveListener;
  private boolean myLocationEnabled;

  GoogleMap() {
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  public void setOnCameraIdleListener(OnCameraIdleListener listener) {
    onCameraIdleListener = listener;
  }

  public void setOnCameraMoveListener(OnCameraMoveListener listener) {
    onCameraMoveListener = listener;
  }

  public void moveCamera(CameraUpdate update) {
    moveTo(update.apply(cameraPosition), null);
  }

  public void animateCamera(CameraUpdate update) {
    moveTo(update.apply(cameraPosition), null);
  }

  /**
   * durationMs is ignored, and the callback gets only onFinish, never onCancel as in the SDK when
   * a later move interrupts the animation.
   */
  public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
    moveTo(update.apply(cameraPosition), callback);
  }

  public void setPadding(int left, int top, int right, int bottom) {
  }

  /**
   * The SDK throws SecurityException without location permission; this stub only keeps the flag.
   */
  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }

  /** A drag on the map view moves the camera by these degrees. */
  void panBy(double latitudeDelta, double longitudeDelta) {
    LatLng target = cameraPosition.target;
    double latitude = Math.max(-85, Math.min(85, target.latitude + latitudeDelta));
    double longitude = ((target.longitude + longitudeDelta + 540) % 360) - 180;
    cameraPosition = new CameraPosition(new LatLng(latitude, longitude), cameraPosition.zoom);
    if (onCameraMoveListener != null) {
      onCameraMoveListener.onCameraMove();
    }
  }

  void settle() {
    handler.post(() -> {
      if (onCameraIdleListener != null) {
        onCameraIdleListener.onCameraIdle();
      }
    });
  }

  private void moveTo(CameraPosition position, CancelableCallback callback) {
    cameraPosition = position;
    handler.post(() -> {
      if (onCameraMoveListener != null) {
        onCameraMoveListener.onCameraMove();
      }
      if (onCameraIdleListener != null) {
        onCameraIdleListener.onCameraIdle();
      }
      if (callback != null) {
        callback.onFinish();
      }
    });
  }
}
