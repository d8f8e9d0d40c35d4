package com.mitalin.ui.module.promotion.plp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.product.list.adapter.ProductListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 41, promotion product list: the promotion's screen lists the products on promotion at the
 * store, and only those.
 */
@RunWith(RobolectricTestRunner.class)
public class PlpPromotionActivityTest {

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  /** The names of the products that the list holds. */
  private static List<String> productNames(RecyclerView list) {
    List<String> names = new ArrayList<>();
    if (list.getAdapter() instanceof ProductListAdapter) {
      for (Product product : ((ProductListAdapter) list.getAdapter()).getProducts()) {
        names.add(product.name);
      }
    }
    return names;
  }

  @Test public void promotionListsItsProductsOfTheStore() throws Exception {
    // Promotion 500 (fruit week) holds the Fuji Apple at store 1.
    Intent intent = PlpPromotionActivityRouter.newInstance(1L, "fruit-week", 500L, "Fruit Week")
        .create(RuntimeEnvironment.getApplication());
    PlpPromotionActivity activity =
        Robolectric.buildActivity(PlpPromotionActivity.class, intent).setup().get();
    RecyclerView list = activity.findViewById(R.id.ui_view_product_list_recycler_view);

    OrderTestSupport.waitFor(() -> productNames(list).contains("Fuji Apple"));
    assertEquals(Collections.singletonList("Fuji Apple"), productNames(list));
  }
}
