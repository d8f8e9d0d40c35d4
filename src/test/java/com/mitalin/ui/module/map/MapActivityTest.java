/*
 * Exercises the map screen's pin. Each test builds MapActivity and polls until the confirm button
 * is enabled. The first test then binds this object to the activity's events, taps confirm and
 * counts the AddressLoaded events that follow. The second test compares the camera target with the
 * country's centre, then replays a drag as raw touch events on the map view and checks that the
 * pin followed the camera.
 */
package com.mitalin.ui.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.core.app.country.CountryBounds;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pin on the map. Without the location permission the camera starts on the country;
 * once it settles, confirm is enabled at the camera's target; dragging the map moves the pin.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest extends StartedAppTest {
  /**
   * Polls at most 100 times with 20 ms sleeps, about 2 s. On timeout it returns, and the caller's
   * assertions report the failure.
   */
  private static void idleUntilConfirmEnabled(MapActivity activity) throws InterruptedException {
    for (int i = 0; i < 100 && !activity.buttonConfirm.isEnabled(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  /**
   * Down time and event time are both the current uptime, and meta state is 0. The event is
   * recycled after dispatch, returning it to MotionEvent's pool.
   */
  private static void touch(View view, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  /**
   * Incremented by onAddressLoaded. JUnit creates a new test instance per test, so each test
   * starts counting from 0.
   */
  private int addressesLoaded;

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onAddressLoaded(AddressLoaded loaded) {
    addressesLoaded++;
  }

  /** Confirm on a spot where no address is found (the country's centre) asks for it once. */
  @Test public void confirmWhereNoAddressIsFoundAsksOnce() throws Exception {
    MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
    idleUntilConfirmEnabled(activity);
    // Bound only once confirm is enabled, so the count starts from the confirm tap.
    EventObservable.bindSubscriber(this, EventObservable.get(activity));

    OrderTestSupport.click(activity.buttonConfirm);
    OrderTestSupport.await(() -> addressesLoaded > 0);
    // After the first event arrives, 40 more rounds of 25 ms (about 1 s) give a second
    // AddressLoaded time to arrive. The check for exactly 1 therefore also rules out a repeat.
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    assertTrue(activity.pinAddress == null || activity.pinAddress.isEmpty());
    assertEquals(1, addressesLoaded);
  }

  @Test public void cameraStartsOnTheCountryAndDraggingMovesThePin() throws Exception {
    MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
    idleUntilConfirmEnabled(activity);

    LatLng country = CountryBounds.getCountryBounds(RuntimeEnvironment.getApplication()).getCenter();
    assertTrue(activity.buttonConfirm.isEnabled());
    assertEquals(country.latitude, activity.lat, 1e-9);
    assertEquals(country.longitude, activity.lon, 1e-9);

    View map = activity.findViewById(R.id.component_map);
    // Down at (100,100), then move to (160,140): a drag of 60 px right and 40 px down. Confirm
    // must be off while the finger is still on the map.
    touch(map, MotionEvent.ACTION_DOWN, 100, 100);
    touch(map, MotionEvent.ACTION_MOVE, 160, 140);
    assertFalse(activity.buttonConfirm.isEnabled());
    touch(map, MotionEvent.ACTION_UP, 160, 140);
    idleUntilConfirmEnabled(activity);

    assertTrue(activity.isDragged);
    // The pin is the camera's target after the drag settles, and lat and lon must match it
    // exactly, to 1e-9.
    LatLng pin = activity.map.getCameraPosition().target;
    assertNotEquals(country, pin);
    assertEquals(pin.latitude, activity.lat, 1e-9);
    assertEquals(pin.longitude, activity.lon, 1e-9);
    // A drag to the right shows what lies west of the old centre.
    assertTrue(activity.lon < country.longitude);
  }
}
