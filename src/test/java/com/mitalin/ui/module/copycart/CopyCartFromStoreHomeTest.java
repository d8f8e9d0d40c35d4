/*
 * Checks that adding a product on the second store's home offers the copy-cart action;
 * CopyCartSnackbarTest's helpers turn the feature flags on before the class and off after it. The
 * test fills a signed-in cart, saves store 2 as the chosen stock location and puts the first
 * pending order fetched for it into the app's order list. It waits for
 * CopyCartSnackbarTest.trackerRegistered before it opens StoreHomeActivity. It then taps the first
 * shown add button and waits for the copy-cart button to appear.
 */
package com.mitalin.ui.module.copycart;

import static com.mitalin.OrderTestSupport.await;
import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.shownView;

import android.view.View;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.module.storehome.StoreHomeActivity;
import com.mitalin.ui.module.storehome.StoreHomeActivityRouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the other store's home, with the server's carts of its own: the first item put in
 * Pasar Pagi Petaling Jaya's empty cart there brings up the copy-cart snackbar for the cart just
 * filled at Green Grocer Bangsar.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyCartFromStoreHomeTest extends StartedAppTest {

  /**
   * Reuses CopyCartSnackbarTest's flag setup, so both classes run with the same flags on.
   */
  @BeforeClass public static void flagsOn() {
    CopyCartSnackbarTest.flagsOn();
  }

  @AfterClass public static void flagsOff() {
    CopyCartSnackbarTest.flagsOff();
  }

  @Test public void theStoreHomesAddOffersTheCopy() throws Exception {
    // A signed-in cart holding two units is the filled cart that the offer refers to.
    OrderTestSupport.signedInCart(2);
    StockLocation store = new StockLocation();
    store.remoteId = 2L;
    store.name = "Pasar Pagi Petaling Jaya";
    SharedPreferencesManager.getInstance().saveStockLocation(store);
    // The pending orders are fetched with 2, the id just saved as the store, and the first of them
    // is registered with the app before home opens.
    ICartApplication.getInstance().updateOrderInList(
        ServiceLocator.getService(OrderService.class).getPendingOrders(2).blockingFirst().orders.get(0));
    // Home is built only after the tracker is registered, so the tap below happens with it in
    // place.
    await(CopyCartSnackbarTest::trackerRegistered);

    StoreHomeActivity home = Robolectric.buildActivity(StoreHomeActivity.class,
        StoreHomeActivityRouter.newInstance().create(RuntimeEnvironment.getApplication())).setup().get();
    View root = home.getWindow().getDecorView();
    await(() -> shownView(root, R.id.ui_view_product_list_add_to_cart_button) != null);
    click(shownView(root, R.id.ui_view_product_list_add_to_cart_button));
    await(() -> shownView(root, R.id.ui_view_copy_cart_button) != null);
  }
}
