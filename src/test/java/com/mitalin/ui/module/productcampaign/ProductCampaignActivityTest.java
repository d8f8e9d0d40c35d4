/*
 * Opens the campaign screen for product 101 under promotion 500 and checks that its add button
 * raises the cart quantity of variant 1010 by one. The server is started once for the class, so
 * server state lasts across tests. Each test signs in and sets the user's first pending order of
 * store 1 as the current order, which is undone after the test. quantityInCart reads the server's
 * orders/current to measure the change.
 */
package com.mitalin.ui.module.productcampaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Product campaign: the campaign screen shows the campaign's product of the current store
 * and its add button puts it into the cart through orders/update_with_campaign.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCampaignActivityTest {

  /**
   * Started once for the whole class, so the cart the server holds is not reset between tests.
   */
  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  /**
   * The app's current order and store are set from the server's pending cart of store 1, so the
   * campaign screen adds to that cart.
   */
  @Before public void signIn() {
    OrderTestSupport.signIn();
    // The user is in store 1 with their cart there.
    Order cart = ServiceLocator.getService(OrderService.class).getPendingOrders(1).blockingFirst().orders.get(0);
    ICartApplication.getInstance().setCurrentOrder(cart, 1L);
  }

  @After public void leaveTheStore() {
    // Clears the current order and store id set in signIn, so they do not carry over to the next
    // test.
    ICartApplication.getInstance().setCurrentOrder(null, 0);
  }

  /**
   * Quantity of the first line in the server's current cart with this variant_id; 0 when there are
   * no line_items or no such line.
   */
  private static int quantityInCart(long variantId) throws Exception {
    JsonObject cart = OrderTestSupport.get("orders/current");
    if (!cart.has("line_items")) {
      return 0;
    }
    for (JsonElement line : cart.getAsJsonArray("line_items")) {
      JsonObject item = line.getAsJsonObject();
      if (item.get("variant_id").getAsLong() == variantId) {
        return item.get("quantity").getAsInt();
      }
    }
    return 0;
  }

  @Test public void campaignProductGoesIntoTheCart() throws Exception {
    // Promotion 500 puts the Fuji Apple (product 101, variant 1010) on sale at store 1.
    Intent intent = new ProductCampaignActivityRouter(101L, 500L).create(RuntimeEnvironment.getApplication());
    ProductCampaignActivity activity =
        Robolectric.buildActivity(ProductCampaignActivity.class, intent).setup().get();
    TextView name = activity.findViewById(R.id.product_campaign_name);
    Button add = activity.findViewById(R.id.product_campaign_add_to_cart);

    // The add button is enabled once the campaign product has loaded, so waiting for it also makes
    // sure the name is filled in.
    OrderTestSupport.waitFor(add::isEnabled);
    assertEquals("Fuji Apple", name.getText().toString());
    // Taken before the tap because the class-wide server may already hold this variant; the check
    // below is relative, before + 1.
    int before = quantityInCart(1010L);

    OrderTestSupport.click(add);
    String added = activity.getString(R.string.campaign_added_to_cart);
    OrderTestSupport.waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(added, ShadowToast.getTextOfLatestToast());
    assertEquals(before + 1, quantityInCart(1010L));
    // The button is enabled again after the add, ready for another tap.
    assertTrue(add.isEnabled());
  }
}
