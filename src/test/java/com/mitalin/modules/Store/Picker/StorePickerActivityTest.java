/*
 * Tests the store picker, opened as the home opens it, against the test server that StartedAppTest
 * provides. setUp signs in, stores the token and saves a Malaysian delivery address whose
 * coordinates the picker intent repeats. openFromHome waits until three store rows are laid out,
 * and tapStore clicks the laid-out row with the given name. pickedStore reads the StockLocation
 * the picker returns with RESULT_OK. With items in the cart, the result comes only after the user
 * confirms in ChangeStoreDialogFragment; with the server stopped, the progress bar must hide.
 */
package com.mitalin.modules.Store.Picker;

import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.fragments.ChangeStoreDialogFragment;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store picker that the home opens for its result lists the suppliers near
 * the delivery address (GET suppliers/nearby); the tapped one goes back to the home. A cart with
 * items at the current store asks first (ChangeStoreDialogFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class StorePickerActivityTest extends StartedAppTest {

  @Before public void setUp() {
    OrderTestSupport.signIn();
    // The token is set directly in CommonStorage as well as by signIn.
    ServiceLocator.get(CommonStorage.class).setOAuthToken(OrderTestSupport.TOKEN);
    Address address = new Address();
    address.address1 = "8 Jalan Maarof";
    address.lat = 3.1325;
    address.lon = 101.6705;
    address.setCountryCode("MY");
    SharedPreferencesManager.getInstance().setMapAddress(address);
  }

  /** The picker as the home opens it (HomeFragment.intentOpenStorePicker), its suppliers shown. */
  private static StorePickerActivity openFromHome() throws InterruptedException {
    // The longitude 101.6705 comes before the latitude 3.1325, the same point as the address saved
    // in setUp.
    Intent intent = new StorePickerNavigator(RuntimeEnvironment.getApplication())
        .buildIntent(new Bundle(), 101.6705, 3.1325, null, null, null, "HomeActivity", null)
        .putExtra("ICartConstant.EXTRAS.IS_OPEN_STORE_HOME", true);
    StorePickerActivity picker = Robolectric.buildActivity(StorePickerActivity.class, intent).setup().get();
    RecyclerView stores = picker.findViewById(R.id.recyclerview_store_list);
    // A view holder at position 2 means at least three rows are laid out, enough for the names
    // tapStore looks for.
    waitFor(() -> stores.findViewHolderForAdapterPosition(2) != null);
    return picker;
  }

  private static void tapStore(StorePickerActivity picker, String name) {
    RecyclerView stores = picker.findViewById(R.id.recyclerview_store_list);
    for (int i = 0; i < stores.getAdapter().getItemCount(); i++) {
      // Rows not laid out have no view holder and are skipped, so only visible stores can be
      // tapped; a name that is not found throws an AssertionError.
      RecyclerView.ViewHolder row = stores.findViewHolderForAdapterPosition(i);
      android.widget.TextView title = row == null ? null : row.itemView.findViewById(R.id.textview_store_name);
      if (title != null && name.contentEquals(title.getText())) {
        OrderTestSupport.click(row.itemView.findViewById(R.id.layout_store_card));
        return;
      }
    }
    throw new AssertionError("no store " + name);
  }

  private static StockLocation pickedStore(StorePickerActivity picker) {
    // Asserting RESULT_OK first makes a cancelled or missing result fail here instead of on the
    // parcel.
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    return (StockLocation) BaseParcel.fromParcel(
        shadowOf(picker).getResultIntent().getParcelableExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS"));
  }

  @Test public void tappedSupplierGoesBackToTheHome() throws Exception {
    StorePickerActivity picker = openFromHome();

    tapStore(picker, "Pasar Pagi");

    assertEquals(2L, pickedStore(picker).supplier.remoteId);
  }

  /** Another store while the cart holds items is taken once the user confirms. */
  @Test public void anotherStoreWithItemsInTheCartAsksFirst() throws Exception {
    OrderService orders = ServiceLocator.getService(OrderService.class);
    Order cart = orders.getPendingOrders(1).blockingFirst().orders.get(0);
    // Puts items into the user's pending cart and updates the app's copy of that order, so the
    // picker sees a cart that is not empty.
    ICartApplication.getInstance().updateOrderInList(OrderTestSupport.putInCart(cart.number, 1, 1000, 2));
    StorePickerActivity picker = openFromHome();

    tapStore(picker, "Pasar Pagi");
    // The picker shows the dialog 100 ms after the tap.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    ChangeStoreDialogFragment dialog = (ChangeStoreDialogFragment)
        picker.getSupportFragmentManager().findFragmentByTag("changeStoreDialog");
    assertNotNull(dialog);
    // 0 is RESULT_CANCELED: no store has been returned before the user confirms.
    assertEquals(0, shadowOf(picker).getResultCode());

    OrderTestSupport.click(dialog.getView().findViewById(R.id.get_notified));

    assertEquals(2L, pickedStore(picker).supplier.remoteId);
  }

  /** Without a connection the picker stops loading, instead of spinning on over an empty list. */
  @Test public void withoutAConnectionThePickerStopsLoading() throws Exception {
    // The server is stopped for this test only; the finally block starts it again for the tests
    // that follow, even if an assertion fails.
    OrderTestSupport.stopServer();
    try {
      // setUp runs again while the server is down, to set up the sign-in, token and address
      // without it.
      setUp();
      Intent intent = new StorePickerNavigator(RuntimeEnvironment.getApplication())
          .buildIntent(new Bundle(), 101.6705, 3.1325, null, null, null, "HomeActivity", null);
      StorePickerActivity picker = Robolectric.buildActivity(StorePickerActivity.class, intent).setup().get();
      View progress = picker.findViewById(R.id.store_list).findViewById(R.id.progress_bar);

      waitFor(() -> progress.getVisibility() == View.GONE);
      assertEquals(View.GONE, progress.getVisibility());
    } finally {
      OrderTestSupport.startServer();
    }
  }
}
