/*
 * Opens the product detail screen for a product id and checks its name and the favourite button in
 * the toolbar against the server's favourite list. The server is started once for the class and
 * the user is signed in before each test. One test adds variant 1010 and the other removes variant
 * 1050, so neither undoes what the other checks. favoriteVariants reads the list from the server;
 * favouriteShows compares the icon's source resource through its Robolectric shadow.
 */
package com.mitalin.ui.module.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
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
 * Product detail: the screen shows the product that the server stand-in answers, and its
 * favourite button puts the product's variant on the user's favourite list, or takes it off.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

  /**
   * One server for the class, so favourite changes persist from one test to the next.
   */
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
    // Reads the favourite list of stock location 1; any failure, including a missing shopping_list
    // or items field, is rethrown as an AssertionError so lambdas can call this without checked
    // exceptions and the test fails.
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

  private static ProductDetailActivity open(long productId) {
    // Only the remote id is set; the screen fills in the rest of the product itself, which is why
    // the tests wait for the name.
    Product product = new Product();
    product.remoteId = productId;
    Intent intent = new ProductDetailActivityRouter(product.toParcel()).putStockLocationId(1L)
        .create(RuntimeEnvironment.getApplication());
    return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
  }

  private static View favouriteButton(ProductDetailActivity activity) {
    Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    // The favourite button is the action view of a toolbar menu item, not a view in the screen's
    // own layout.
    return menu.findItem(R.id.action_add_to_favorite).getActionView();
  }

  /** Whether the favourite button shows the picture of the drawable. */
  private static boolean favouriteShows(ProductDetailActivity activity, int drawable) {
    Drawable shown = ((ImageView) favouriteButton(activity).findViewById(R.id.ui_view_action_favorite_item))
        .getDrawable();
    // A null drawable counts as not showing, so the wait can poll before the icon is set.
    return shown != null && shadowOf(shown).getCreatedFromResId() == drawable;
  }

  @Test public void productIsShownAndGoesOnTheFavouriteList() throws Exception {
    ProductDetailActivity activity = open(101L);

    // The name arrives after setup returns, so the view is looked up again on each poll.
    OrderTestSupport.waitFor(() -> {
      TextView name = activity.findViewById(R.id.ui_view_product_name_textview);
      return name != null && "Fuji Apple".contentEquals(name.getText());
    });
    TextView name = activity.findViewById(R.id.ui_view_product_name_textview);
    assertEquals("Fuji Apple", name.getText().toString());
    // Variant 1010 must start off the list, so the later check shows the tap added it.
    assertFalse(favoriteVariants().contains(1010L));

    OrderTestSupport.click(favouriteButton(activity).findViewById(R.id.component_product_favorite));
    OrderTestSupport.waitFor(() -> favoriteVariants().contains(1010L));
    assertTrue(favoriteVariants().contains(1010L));
  }

  /** A favourite's page shows it as one, and a tap takes it off the list. */
  @Test public void aFavouriteIsShownAndComesOffTheListByATap() throws Exception {
    // Fresh Milk (variant 1050) is on the seed user's list.
    ProductDetailActivity activity = open(105L);
    OrderTestSupport.waitFor(() -> favouriteShows(activity, R.drawable.ic_favorite_on));
    assertTrue(favouriteShows(activity, R.drawable.ic_favorite_on));

    OrderTestSupport.click(favouriteButton(activity).findViewById(R.id.component_product_favorite));
    // Waits on both the server and the icon, so the asserts after it see the list and the button
    // agree.
    OrderTestSupport.waitFor(() -> !favoriteVariants().contains(1050L)
        && favouriteShows(activity, R.drawable.ic_favorite_off));
    assertFalse(favoriteVariants().contains(1050L));
    assertTrue(favouriteShows(activity, R.drawable.ic_favorite_off));
  }
}
