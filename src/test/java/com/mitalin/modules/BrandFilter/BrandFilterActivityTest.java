/*
 * Opens the product list of category 10 at the stored stock location and filters it by brand
 * through OrderTestSupport.chooseBrands. chooseBrands returns the brand names the screen offered,
 * in order. The server runs once for the class, and each test signs in first, so the stock
 * location read from the preferences belongs to the signed-in user. After each choice, the test
 * waits for the product count to change before it reads the header and the count text.
 */
package com.mitalin.modules.BrandFilter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.module.category.CategoryActivity;
import com.mitalin.ui.module.category.CategoryActivityRouter;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Brand filter: on a category's product list, the header opens the brands of the list, and
 * the ticked one filters the list when the user comes back to it. The screen keeps offering every
 * brand of the category, and "All brands" brings the whole list back.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandFilterActivityTest {

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  /**
   * Runs before the router reads the stock location, which comes from the signed-in user's
   * preferences.
   */
  @Before public void signIn() {
    OrderTestSupport.signIn();
  }

  @Test public void tickedBrandFiltersTheCategorysProducts() throws Exception {
    CategoryActivityRouter router = new CategoryActivityRouter(SharedPreferencesManager.getInstance().getStockLocationId());
    router.putTaxonId(10L);
    router.putTaxonName("Fruits & Vegetables");
    ActivityController<CategoryActivity> list =
        Robolectric.buildActivity(CategoryActivity.class, router.create(RuntimeEnvironment.getApplication())).setup();
    RecyclerView products = list.get().findViewById(R.id.ui_view_product_list_recycler_view);
    TextView brand = list.get().findViewById(R.id.ui_view_product_list_page_filter_by_brand_item_text);
    TextView count = list.get().findViewById(R.id.ui_view_product_list_page_search_product_found);
    // Products load asynchronously; five is the full unfiltered list that the later counts are
    // compared with.
    OrderTestSupport.waitFor(() -> OrderTestSupport.productNames(products).size() == 5);
    assertEquals("Filter by brand", brand.getText().toString());

    // Ticking index 1, Orchard, leaves one product, Red Grapes, and the header shows the ticked
    // brand's name in place of "Filter by brand".
    assertEquals(List.of("Farm Fresh", "Orchard"), OrderTestSupport.chooseBrands(list, 1));
    OrderTestSupport.waitFor(() -> OrderTestSupport.productNames(products).size() == 1);
    assertEquals("Orchard", brand.getText().toString());
    assertEquals(List.of("Red Grapes"), OrderTestSupport.productNames(products));
    assertEquals("1 products found", count.getText().toString());

    // Orchard off, Farm Fresh on: the screen still offers both brands.
    assertEquals(List.of("Farm Fresh", "Orchard"), OrderTestSupport.chooseBrands(list, 1, 0));
    // Farm Fresh gives 4 products and Orchard 1, so 4 + 1 = 5 and every product in the list
    // carries one of the two brands.
    OrderTestSupport.waitFor(() -> OrderTestSupport.productNames(products).size() == 4);
    assertEquals("Farm Fresh", brand.getText().toString());
    assertEquals("4 products found", count.getText().toString());

    // Choosing -1 is followed by the full list again: five products and the matching count text.
    OrderTestSupport.chooseBrands(list, -1);
    OrderTestSupport.await(() -> OrderTestSupport.productNames(products).size() == 5);
    assertEquals("5 products found", count.getText().toString());
  }
}
