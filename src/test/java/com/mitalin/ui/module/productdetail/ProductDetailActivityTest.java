package com.mitalin.ui.module.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.Product;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 38, product detail: the screen shows the product that the server stand-in answers, and its
 * favourite button puts the product's variant on the user's favourite list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @Before public void signIn() {
    OrderTestSupport.signIn();
  }

  /** The variant ids on the seed user's favourite list, as the server holds it. */
  private static List<Long> favoriteVariants() {
    List<Long> ids = new ArrayList<>();
    try {
      for (JsonElement item : OrderTestSupport.get("v2/shopping_lists/favorite?stock_location_id=1")
          .getAsJsonObject("shopping_list").getAsJsonArray("items")) {
        ids.add(item.getAsJsonObject().get("variant_id").getAsLong());
      }
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    return ids;
  }

  @Test public void productIsShownAndGoesOnTheFavouriteList() throws Exception {
    Product product = new Product();
    product.remoteId = 101L;
    Intent intent = new ProductDetailActivityRouter(product.toParcel()).putStockLocationId(1L)
        .create(RuntimeEnvironment.getApplication());
    ProductDetailActivity activity =
        Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();

    OrderTestSupport.waitFor(() -> {
      TextView name = activity.findViewById(R.id.ui_view_product_name_textview);
      return name != null && "Fuji Apple".contentEquals(name.getText());
    });
    TextView name = activity.findViewById(R.id.ui_view_product_name_textview);
    assertEquals("Fuji Apple", name.getText().toString());
    assertFalse(favoriteVariants().contains(1010L));

    Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    OrderTestSupport.click(menu.findItem(R.id.action_add_to_favorite).getActionView()
        .findViewById(R.id.component_product_favorite));
    OrderTestSupport.waitFor(() -> favoriteVariants().contains(1010L));
    assertTrue(favoriteVariants().contains(1010L));
  }
}
