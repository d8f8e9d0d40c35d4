/*
 * Drives the address picker's current-location row against Robolectric's location manager:
 * location permission is granted, the row is clicked, and once the picker has asked for GPS
 * updates the test delivers one fix. It then waits for the picker to finish. Finally it checks the
 * result sent back, the saved map address, and that no GPS request remains.
 */
package com.mitalin.ui.module.addresspicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * By GPS: the address picker's current-location row (as home opens the picker), with
 * location allowed and no fix known yet, waits for the device's next fix and saves it as the
 * delivery address; once a store covers it (stock_locations/nearby) the current location goes back
 * to the caller and the updates stop.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentLocationTest extends StartedAppTest {

  @Test public void currentLocationRowSavesTheDevicesFix() throws Exception {
    // Granted before the picker is built, so the row can request updates without asking.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    AddressPickerActivity picker = Robolectric.buildActivity(AddressPickerActivity.class,
        AddressPickerActivityRouter.newInstance().putShowCurrentLocation(true)
            .create(RuntimeEnvironment.getApplication()))
        .setup().get();
    ShadowLocationManager gps = shadowOf((LocationManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));

    OrderTestSupport.click(picker.findViewById(R.id.component_current_location));
    // A fix simulated before this request exists would reach no listener.
    OrderTestSupport.waitFor(() -> !gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(3.1325);
    fix.setLongitude(101.6705);
    fix.setTime(System.currentTimeMillis());
    gps.simulateLocation(fix);
    // The picker finishes on its own after handling the fix, so the test polls instead of
    // asserting straight away.
    OrderTestSupport.waitFor(picker::isFinishing);

    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent result = shadowOf(picker).getResultIntent();
    // The label sent back is "Current location", not a street address.
    assertEquals("Current location", result.getStringExtra("ICartConstant.EXTRAS.PIN_ADDRESS"));
    assertTrue(result.getBooleanExtra("ICartConstant.KEYS.EXTRAS.IS_CURRENT_LOCATION", false));
    Address saved = SharedPreferencesManager.getInstance().getMapAddress();
    assertEquals(3.1325, saved.lat, 1e-9);
    assertEquals(101.6705, saved.lon, 1e-9);
    // No GPS request left means the picker removed its update listener.
    assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
  }
}
