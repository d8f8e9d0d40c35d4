package com.mitalin.activities;

import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.storehome.StoreHomeActivity;
import com.mitalin.ui.module.storehome.StoreHomeActivityRouter;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A guest who has put a product in the cart on the store home picks another store on the
 * home, which sends the guest to this screen (HomeFragment.goToAuthenticationScreen), where
 * skipping the sign-in empties the cart (PUT v2/orders/{n}/empty) and the chosen store goes back
 * to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeStoreAuthenticationActivityTest extends StartedAppTest {

  @Before public void setUp() {
    // JUnit runs the superclass's @Before first, so this consent comes on top of the state that
    // StartedAppTest.startApp set up.
    AppStateReset.consented();
    StockLocation store = new StockLocation();
    store.remoteId = 1L;
    store.name = "Green Grocer Bangsar";
    SharedPreferencesManager.getInstance().saveStockLocation(store);
  }

  @Test public void skippingTheSignInEmptiesTheCartAndTakesTheStore() throws Exception {
    SharedPreferencesManager preferences = SharedPreferencesManager.getInstance();
    // These steps match OrderTestSupport.at: no language prompt and a Malaysian delivery address,
    // so the home can list stores near it.
    preferences.saveShouldShowChooseLanguageDialog(false);
    Address address = new Address();
    address.address1 = "8 Jalan Maarof";
    address.lat = 3.1325;
    address.lon = 101.6705;
    address.setCountryCode("MY");
    preferences.setMapAddress(address);
    StoreHomeActivity storeHome = Robolectric.buildActivity(StoreHomeActivity.class, StoreHomeActivityRouter
        .newInstance().putSourceSection("home").create(RuntimeEnvironment.getApplication())).setup().get();
    View shelves = storeHome.findViewById(R.id.ui_view_store_home_recycler_view);
    // shownView lays the shelves out at 1080 by 8000 and answers the first shown add-to-cart
    // button, so the tap goes to the first product that shows one.
    waitFor(() -> OrderTestSupport.shownView(shelves, R.id.ui_view_product_list_add_to_cart_button) != null);
    OrderTestSupport.click(OrderTestSupport.shownView(shelves, R.id.ui_view_product_list_add_to_cart_button));
    // Read only after the tap; the server checks below all go through this order number.
    String number = preferences.getOrderNumber();
    // waitFor returns quietly when it runs out of time, so the assertEquals below is what fails if
    // the item never reached the server.
    waitFor(() -> lineItems(number) > 0);
    assertEquals(1, lineItems(number));

    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    View root = home.getWindow().getDecorView();
    RecyclerView suppliers = OrderTestSupport.nearbySuppliers(root);
    // Position 1 is the second store in the list, and the result checked at the end expects its id
    // to be 2.
    suppliers.findViewHolderForAdapterPosition(1).itemView.performClick();
    // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next line
    // still finds it.
    waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
    Intent asked = shadowOf(home).getNextStartedActivity();
    assertEquals(ChangeStoreAuthenticationActivity.class.getName(), asked.getComponent().getClassName());

    ChangeStoreAuthenticationActivity screen =
        Robolectric.buildActivity(ChangeStoreAuthenticationActivity.class, asked).setup().get();
    OrderTestSupport.click(screen.findViewById(R.id.skip));
    waitFor(screen::isFinishing);
    // Zero line items on the server shows that skipping emptied the cart there, not only in the
    // app.
    assertEquals(0, lineItems(number));
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    // The extra holds a parcel wrapper, which BaseParcel.fromParcel turns back into the
    // StockLocation.
    StockLocation taken = (StockLocation) BaseParcel.fromParcel(shadowOf(screen).getResultIntent()
        .getParcelableExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS"));
    assertEquals(2L, taken.remoteId);
  }

  /**
   * Counts the line_items of the order as the server answers it for the seed user. The IOException
   * is rethrown unchecked so this can run inside waitFor's BooleanSupplier lambdas, which cannot
   * throw checked exceptions.
   */
  private static int lineItems(String number) {
    try {
      return OrderTestSupport.get("orders/" + number).getAsJsonArray("line_items").size();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
