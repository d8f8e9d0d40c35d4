package com.mitalin.activities;

import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 29: a guest whose cart holds items at the current store picks another one; the home sends
 * the guest to this screen (HomeFragment.goToAuthenticationScreen), where skipping the sign-in
 * empties the cart (PUT v2/orders/{n}/empty) and the chosen store goes back to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeStoreAuthenticationActivityTest extends StartedAppTest {

  @Before public void setUp() {
    AppStateReset.consented();
    StockLocation store = new StockLocation();
    store.remoteId = 1L;
    store.name = "Green Grocer Bangsar";
    SharedPreferencesManager.getInstance().saveStockLocation(store);
  }

  @Test public void skippingTheSignInEmptiesTheCartAndTakesTheStore() throws Exception {
    OrderService orders = ServiceLocator.getService(OrderService.class);
    Order cart = orders.createOrder().blockingFirst();
    ICartApplication.getInstance().updateOrderInList(OrderTestSupport.putInCart(cart.number, 1, 1000, 2));
    StockLocation chosen = new StockLocation();
    chosen.remoteId = 2L;
    chosen.name = "Pasar Pagi Petaling Jaya";
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeStoreAuthenticationActivity.class)
        .putExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS", chosen.toParcel())
        .putExtra("ICartConstant.KEYS.CHOOSE_STORE_SOURCE", "home screen");
    ChangeStoreAuthenticationActivity screen =
        Robolectric.buildActivity(ChangeStoreAuthenticationActivity.class, intent).setup().get();

    OrderTestSupport.click(screen.findViewById(R.id.skip));
    waitFor(screen::isFinishing);

    assertEquals(0, OrderTestSupport.get("orders/" + cart.number).getAsJsonArray("line_items").size());
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    StockLocation taken = (StockLocation) BaseParcel.fromParcel(shadowOf(screen).getResultIntent()
        .getParcelableExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS"));
    assertEquals(2L, taken.remoteId);
  }
}
