package com.mitalin.modules.BrandFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.module.category.CategoryActivity;
import com.mitalin.ui.module.category.CategoryActivityRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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
 * Job 37, brand filter: on a category's product list, the header opens the brands of the list, and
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
    OrderTestSupport.waitFor(() -> OrderTestSupport.productNames(products).size() == 5);
    assertEquals("Filter by brand", brand.getText().toString());

    assertEquals(List.of("Farm Fresh", "Orchard"), chooseBrands(list, 1));
    OrderTestSupport.waitFor(() -> OrderTestSupport.productNames(products).size() == 1);
    assertEquals("Orchard", brand.getText().toString());
    assertEquals(List.of("Red Grapes"), OrderTestSupport.productNames(products));
    assertEquals("1 products found", count.getText().toString());

    // Orchard off, Farm Fresh on: the screen still offers both brands.
    assertEquals(List.of("Farm Fresh", "Orchard"), chooseBrands(list, 1, 0));
    OrderTestSupport.waitFor(() -> OrderTestSupport.productNames(products).size() == 4);
    assertEquals("Farm Fresh", brand.getText().toString());
    assertEquals("4 products found", count.getText().toString());

    chooseBrands(list, -1);
    OrderTestSupport.await(() -> OrderTestSupport.productNames(products).size() == 5);
    assertEquals("5 products found", count.getText().toString());
  }

  /**
   * Opens the list's brand screen, taps the rows (a row's box, or "All brands" at -1), applies and
   * comes back to the list; answers the brands the screen offered.
   */
  private static List<String> chooseBrands(ActivityController<CategoryActivity> list, int... rows) throws Exception {
    OrderTestSupport.click(list.get().findViewById(R.id.ui_view_product_list_page_filter_by_brand_container));
    AtomicReference<Intent> opened = new AtomicReference<>();
    OrderTestSupport.waitFor(() -> opened.updateAndGet(i -> i != null ? i : shadowOf(list.get()).getNextStartedActivity()) != null);
    list.pause();
    BrandFilterActivity activity = Robolectric.buildActivity(BrandFilterActivity.class, opened.get()).setup().get();
    RecyclerView brands = activity.findViewById(R.id.recyclerview_brand);
    brands.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    brands.layout(0, 0, 1080, 2000);
    List<String> offered = new ArrayList<>();
    for (int i = 0; i < brands.getChildCount(); i++) {
      offered.add(((TextView) brands.getChildAt(i).findViewById(R.id.checkbox_brand)).getText().toString());
    }
    for (int row : rows) {
      OrderTestSupport.click(row < 0 ? activity.findViewById(R.id.layout_all_brand_checkbox)
          : brands.getChildAt(row).findViewById(R.id.layout_checkbox_container));
    }
    OrderTestSupport.click(activity.findViewById(R.id.button_apply));
    assertTrue(activity.isFinishing());
    list.stop().restart().start().resume();
    return offered;
  }
}
