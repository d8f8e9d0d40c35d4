/*
 * Opens a past order's detail screen and puts one of its items back in the cart, reading the cart
 * from the server. The signed-in user is saved before each test. productNames reads the products
 * straight from the list's adapter, and quantityInCart reads orders/current. The test waits for
 * the list to hold the order's three products, taps the plus button on the Banana row, and waits
 * until the server's cart holds the variant.
 */
package com.mitalin.ui.module.pastorder.detail;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.rowWithName;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.product.pastitem.adapter.PastItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reordering: a past order's items (orders/{n}/with_stock_items) are listed and one is put
 * back in the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class PastOrderDetailActivityTest extends StartedAppTest {

  @Before public void signIn() {
    OrderTestSupport.saveSignedInUser();
  }

  /**
   * The products of the list, as many as the order had items.
   */
  private static List<String> productNames(RecyclerView list) {
    List<String> names = new ArrayList<>();
    // The adapter is set only once the screen has loaded, so an empty list is returned before that
    // and the wait condition can be polled from the start.
    if (list.getAdapter() == null) return names;
    for (Product product : ((PastItemListAdapter) list.getAdapter()).getProducts()) {
      names.add(product.name);
    }
    return names;
  }

  /**
   * Quantity of the first line in the server's current cart whose variant_id matches; 0 when the
   * cart has no line_items or no such line.
   */
  private static int quantityInCart(long variantId) throws Exception {
    JsonObject cart = OrderTestSupport.get("orders/current");
    if (!cart.has("line_items")) return 0;
    for (JsonElement e : cart.getAsJsonArray("line_items")) {
      JsonObject line = e.getAsJsonObject();
      if (line.get("variant_id").getAsLong() == variantId) return line.get("quantity").getAsInt();
    }
    return 0;
  }

  @Test public void anItemOfAPastOrderGoesBackInTheCart() throws Exception {
    // The order number and ids go through the router into the intent, so the screen loads that
    // order's items for stock location 1.
    Intent intent = new PastOrderDetailActivityRouter("R200000001", 1L)
        .putPastOrderStockLocationId(1L)
        .create(RuntimeEnvironment.getApplication());
    PastOrderDetailActivity activity =
        Robolectric.buildActivity(PastOrderDetailActivity.class, intent).setup().get();
    RecyclerView list = activity.findViewById(R.id.component_past_item);

    // Both are needed: the Banana row must be laid out for the tap, and three products means the
    // whole order has loaded.
    waitFor(() -> rowWithName(list, "Banana") != null && productNames(list).size() == 3);
    assertTrue(productNames(list).toString(), productNames(list).contains("Jasmine Rice"));

    click(rowWithName(list, "Banana").findViewById(R.id.ui_view_product_list_plus_cart_image_view));
    // Any failure of the request counts as not yet, so polling goes on instead of ending the wait
    // with an exception.
    waitFor(() -> {
      try {
        return quantityInCart(1000) > 0;
      } catch (Exception e) {
        return false;
      }
    });
    // One tap adds exactly one of variant 1000.
    assertEquals(1, quantityInCart(1000));
  }

}
