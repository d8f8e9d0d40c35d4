package com.mitalin.ui.module.addresspicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;


import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.ui.module.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Setting the delivery address by search. Typing shows the places of
 * proxy/place/autocomplete; picking one fetches its location (proxy/place/details) and opens the
 * map pinned there; the map's confirmed pin goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerActivityTest extends StartedAppTest {
  @Test public void searchedPlaceOpensTheMapPinnedThereAndThePinGoesBack() throws Exception {
    AddressPickerActivity picker = Robolectric.buildActivity(AddressPickerActivity.class,
        AddressPickerActivityRouter.newInstance().create(RuntimeEnvironment.getApplication()))
        .setup().get();

    ((EditText) picker.findViewById(R.id.search_src_text)).setText("Bangsar");
    RecyclerView suggestions = picker.findViewById(R.id.ui_view_suggestion_address_recycler_view);
    RecyclerView.ViewHolder first = null;
    for (int i = 0; i < 100 && first == null; i++) {
      // Frames (and so the list's layout) run as the main looper's clock moves on.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(50);
      first = suggestions.findViewHolderForAdapterPosition(0);
    }
    assertNotNull(first);
    first.itemView.findViewById(R.id.ui_view_suggestion_address_container).performClick();

    ShadowActivity.IntentForResult map = null;
    for (int i = 0; i < 100 && map == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
      map = shadowOf(picker).getNextStartedActivityForResult();
    }
    assertNotNull(map);
    assertEquals(MapActivity.class.getName(), map.intent.getComponent().getClassName());
    assertEquals("Bangsar Village, 1 Jalan Telawi 1, Bangsar, Kuala Lumpur",
        map.intent.getStringExtra("pin_address"));
    assertEquals(3.1308, map.intent.getDoubleExtra("pin_lat", 0), 1e-9);
    assertEquals("MY", map.intent.getStringExtra("country_code"));

    Intent pin = new Intent().putExtra("ICartConstant.EXTRAS.PIN_ADDRESS", "Bangsar Village");
    shadowOf(picker).receiveResult(map.intent, Activity.RESULT_OK, pin);

    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    assertEquals("Bangsar Village",
        shadowOf(picker).getResultIntent().getStringExtra("ICartConstant.EXTRAS.PIN_ADDRESS"));
  }

  /** A recent delivery address of the signed-in user (users/recent_addresses) is taken at once. */
  @Test public void recentAddressGoesBackToTheCaller() throws Exception {
    OrderTestSupport.signIn();
    AddressPickerActivity picker = Robolectric.buildActivity(AddressPickerActivity.class,
        AddressPickerActivityRouter.newInstance().create(RuntimeEnvironment.getApplication()))
        .setup().get();
    RecyclerView recent = picker.findViewById(R.id.ui_view_recent_address_recycler_view);
    OrderTestSupport.waitFor(() -> recent.findViewHolderForAdapterPosition(0) != null);

    OrderTestSupport.click(recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container));

    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent result = shadowOf(picker).getResultIntent();
    assertEquals("8 Jalan Maarof", result.getStringExtra("ICartConstant.EXTRAS.PIN_ADDRESS"));
    assertEquals(300L, result.getLongExtra("ICartConstant.EXTRAS.ADDRESS_ID", 0));
    // The address's location, by which the caller finds its stores (the app passes the latitude
    // under its LONGITUDE key, and reads it back so).
    assertEquals(3.1325, result.getDoubleExtra("ICartConstant.KEYS.EXTRAS.LONGITUDE", 0), 1e-9);
  }
}
