package com.mitalin.ui.module.copycart;

import static com.mitalin.OrderTestSupport.await;
import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.rowWithName;
import static com.mitalin.OrderTestSupport.shownView;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.module.searchproductresult.SearchProductResultActivity;
import com.mitalin.ui.module.searchproductresult.SearchProductResultActivityRouter;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * On screen: with the A/B flags copy_cart_flag and copy_cart_flyout_flag on, the first item
 * put in another store's empty cart brings up the snackbar that offers the cart just filled in the
 * first store; its copy button puts those items in the new cart.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyCartSnackbarTest extends StartedAppTest {

  @BeforeClass public static void flagsOn() {
    System.setProperty("apptimize.flags", "copy_cart_flag,copy_cart_flyout_flag");
  }

  @AfterClass public static void flagsOff() {
    System.clearProperty("apptimize.flags");
  }

  /** The app's start registers the copy-cart tracker once the A/B flag is read. */
  static boolean trackerRegistered() {
    List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
    synchronized (callbacks) {
      return callbacks.stream().anyMatch(c -> c instanceof CopyCartLifecycleCallbacks);
    }
  }

  /** The quantity of the variant in the order, as the server holds it. */
  private static int quantityOf(String number, long variantId) {
    try {
      for (JsonElement item : OrderTestSupport.get("orders/" + number).getAsJsonArray("line_items")) {
        if (item.getAsJsonObject().get("variant_id").getAsLong() == variantId) {
          return item.getAsJsonObject().get("quantity").getAsInt();
        }
      }
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    return 0;
  }

  @Test public void theSnackbarCopiesTheFirstStoresCart() throws Exception {
    OrderTestSupport.signedInCart(2);
    // The other store's empty cart, as the app holds it once the user has gone to that store.
    ICartApplication.getInstance().updateOrderInList(
        ServiceLocator.getService(OrderService.class).getPendingOrders(2).blockingFirst().orders.get(0));
    await(CopyCartSnackbarTest::trackerRegistered);

    SearchProductResultActivity store2 = Robolectric.buildActivity(SearchProductResultActivity.class,
        new SearchProductResultActivityRouter(2L, "broccoli", 2L).create(RuntimeEnvironment.getApplication()))
        .setup().get();
    RecyclerView list = store2.findViewById(R.id.ui_view_product_list_recycler_view);
    await(() -> rowWithName(list, "Broccoli") != null && store2.order != null);
    click(rowWithName(list, "Broccoli").findViewById(R.id.ui_view_product_list_add_to_cart_button));

    View root = store2.getWindow().getDecorView();
    await(() -> shownView(root, R.id.ui_view_copy_cart_button) != null);
    click(shownView(root, R.id.ui_view_copy_cart_button));

    // The two bananas of store 1's cart are now in store 2's cart too.
    String number = store2.order.number;
    await(() -> quantityOf(number, 1000L) == 2);
    assertEquals(1, quantityOf(number, 1030L));
  }
}
