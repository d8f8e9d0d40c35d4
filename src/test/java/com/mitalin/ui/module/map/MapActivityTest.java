package com.mitalin.ui.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import butterknife.internal.DebouncingOnClickListener;

import com.mitalin.AppStateReset;
import com.mitalin.android.R;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.country.CountryBounds;
import com.mitalin.core.app.state.ApiEndpoints;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 25: the pin on the map. Without the location permission the camera starts on the country;
 * once it settles, confirm is enabled at the camera's target; dragging the map moves the pin.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
  private static ApiServer server;

  @BeforeClass public static void startServer() throws Exception {
    server = new ApiServer();
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, server.start().replaceFirst("/api/$", ""));
  }

  @AfterClass public static void stopServer() {
    server.shutdown();
  }

  /**
   * As on a device where the user has given consent: permissions granted at install, an
   * ANDROID_ID, the app's services started; taps re-enabled (a debounced tap re-enables them on
   * the main looper, which a finished test may not have run).
   */
  @Before public void startApp() {
    AppStateReset.asInstalled();
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID, "4f2a9c1e7b3d5a60");
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    ((ICartApplication) RuntimeEnvironment.getApplication()).initAppServices();
  }

  @After public void forgetProcessState() {
    AppStateReset.forgetProcessState();
  }

  private static void idleUntilConfirmEnabled(MapActivity activity) throws InterruptedException {
    for (int i = 0; i < 100 && !activity.buttonConfirm.isEnabled(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  private static void touch(View view, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  @Test public void cameraStartsOnTheCountryAndDraggingMovesThePin() throws Exception {
    MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
    idleUntilConfirmEnabled(activity);

    LatLng country = CountryBounds.getCountryBounds(RuntimeEnvironment.getApplication()).getCenter();
    assertTrue(activity.buttonConfirm.isEnabled());
    assertEquals(country.latitude, activity.lat, 1e-9);
    assertEquals(country.longitude, activity.lon, 1e-9);

    View map = activity.findViewById(R.id.component_map);
    touch(map, MotionEvent.ACTION_DOWN, 100, 100);
    touch(map, MotionEvent.ACTION_MOVE, 160, 140);
    assertFalse(activity.buttonConfirm.isEnabled());
    touch(map, MotionEvent.ACTION_UP, 160, 140);
    idleUntilConfirmEnabled(activity);

    assertTrue(activity.isDragged);
    LatLng pin = activity.map.getCameraPosition().target;
    assertNotEquals(country, pin);
    assertEquals(pin.latitude, activity.lat, 1e-9);
    assertEquals(pin.longitude, activity.lon, 1e-9);
    // A drag to the right shows what lies west of the old centre.
    assertTrue(activity.lon < country.longitude);
  }
}
