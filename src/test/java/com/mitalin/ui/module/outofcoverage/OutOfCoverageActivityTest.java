/*
 * Opens the out-of-coverage screen for a hand-built address and checks what it shows and what its
 * three actions do. open() builds the activity from a parcelled Address and pumps the main looper
 * until the popular-areas list has items, so every test starts from a loaded screen. The
 * request-store tests then work through RequestStoreDialogFragment, found by its tag after the
 * main looper has run the click's work; the thanks toast and the visible error message are the
 * results they check. The change-location test checks that the screen finishes.
 */
package com.mitalin.ui.module.outofcoverage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.fragments.RequestStoreDialogFragment;
import com.mitalin.snowflakes.hoverfly.models.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An address that no store serves shows the address and the popular areas of
 * config/location_guides; the user can ask for a store there, or go back to pick another place.
 */
@RunWith(RobolectricTestRunner.class)
public class OutOfCoverageActivityTest extends StartedAppTest {
  /**
   * The address text shown on screen and the coordinates sent to the screen are set here; the
   * asserts compare against address1.
   */
  private static OutOfCoverageActivity open() throws InterruptedException {
    Address address = new Address();
    address.address1 = "12 Jalan Terpencil";
    address.lat = 4.5;
    address.lon = 118.2;
    OutOfCoverageActivity activity = Robolectric.buildActivity(OutOfCoverageActivity.class,
        new OutOfCoverageActivityRouter(address.toParcel()).create(RuntimeEnvironment.getApplication()))
        .setup().get();
    RecyclerView areas = activity.findViewById(R.id.ui_view_popular_areas_recylerview);
    // Up to 100 rounds of running the main looper and sleeping 50 ms, so about five seconds at
    // most; the loop stops as soon as the adapter holds an item, and returns either way, leaving
    // any failure to the asserts.
    for (int i = 0; i < 100 && (areas.getAdapter() == null || areas.getAdapter().getItemCount() == 0); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    return activity;
  }

  @Test public void showsTheAddressAndThePopularAreas() throws Exception {
    OutOfCoverageActivity activity = open();

    assertEquals("12 Jalan Terpencil",
        ((TextView) activity.findViewById(R.id.ui_view_address_info_textview)).getText().toString());
    RecyclerView areas = activity.findViewById(R.id.ui_view_popular_areas_recylerview);
    // Two popular areas come back for this address.
    assertEquals(2, areas.getAdapter().getItemCount());
    // Each area shows how many stores serve it.
    View area = OrderTestSupport.rowWithText(areas, R.id.ui_view_popular_areas_name, "Kuala Lumpur");
    // The count is formatted into the store string as text, so one store shows as the "1" form of
    // that string.
    assertEquals(activity.getString(R.string.store, "1"),
        ((TextView) area.findViewById(R.id.ui_view_stock_location_total)).getText().toString());
  }

  /** Asking for a store where none serves (POST store_requests). */
  @Test public void requestStoreSendsTheRequestForTheAddress() throws Exception {
    OutOfCoverageActivity activity = open();

    activity.findViewById(R.id.ui_view_request_store_textview).performClick();
    // Running the main looper lets the click's fragment transaction complete, so the dialog can be
    // found by its tag.
    shadowOf(Looper.getMainLooper()).idle();

    RequestStoreDialogFragment dialog = (RequestStoreDialogFragment)
        activity.getSupportFragmentManager().findFragmentByTag(RequestStoreDialogFragment.TAG);
    assertNotNull(dialog);
    View sheet = dialog.getView();
    ((EditText) sheet.findViewById(R.id.store_name)).setText("Kedai Runcit Ali");
    ((EditText) sheet.findViewById(R.id.email_address)).setText("ali@example.com");
    sheet.findViewById(R.id.send_button).performClick();
    String thanks = activity.getString(R.string.thanks_request_store);
    // Same pattern as in open(): up to 100 rounds of 50 ms, ending early once the latest toast is
    // the thanks message.
    for (int i = 0; i < 100 && !thanks.equals(ShadowToast.getTextOfLatestToast()); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }

    assertEquals(thanks, ShadowToast.getTextOfLatestToast());
  }

  @Test public void requestStoreNeedsAStoreName() throws Exception {
    OutOfCoverageActivity activity = open();
    activity.findViewById(R.id.ui_view_request_store_textview).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    View sheet = ((RequestStoreDialogFragment) activity.getSupportFragmentManager()
        .findFragmentByTag(RequestStoreDialogFragment.TAG)).getView();

    // No store name is typed, so send shows the error message and the button stays enabled for
    // another try.
    sheet.findViewById(R.id.send_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(View.VISIBLE, sheet.findViewById(R.id.error_message).getVisibility());
    assertTrue(sheet.findViewById(R.id.send_button).isEnabled());
  }

  @Test public void changeLocationGoesBackToThePicker() throws Exception {
    OutOfCoverageActivity activity = open();

    activity.findViewById(R.id.ui_view_change_location_textview).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(activity.isFinishing());
  }
}
