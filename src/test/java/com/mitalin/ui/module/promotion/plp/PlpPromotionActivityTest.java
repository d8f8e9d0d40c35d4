package com.mitalin.ui.module.promotion.plp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.product.list.adapter.ProductListAdapter;
import com.mitalin.ui.module.productreplacement.ReplacementProductDialogFragmentRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Promotion product list: the promotion's screen lists the products on promotion at the
 * store, and only those; a low-stock one added there opens the replacement choice.
 */
@RunWith(RobolectricTestRunner.class)
public class PlpPromotionActivityTest extends StartedAppTest {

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
    // The signed-in user's cart at store 1, which the list's adds go to.
    OrderTestSupport.signedInCart(0);
    // Promotion 502 (carrots with rice) holds the Carrots and the Jasmine Rice at store 1.
    Intent intent = PlpPromotionActivityRouter.newInstance(1L, "carrot-rice-bundle", 502L, "Bundle: carrots with rice")
        .create(RuntimeEnvironment.getApplication());
    PlpPromotionActivity activity =
        Robolectric.buildActivity(PlpPromotionActivity.class, intent).setup().get();
    RecyclerView list = activity.findViewById(R.id.ui_view_product_list_recycler_view);

    OrderTestSupport.waitFor(() -> productNames(list).contains("Jasmine Rice") && activity.order != null);
    List<String> names = productNames(list);
    Collections.sort(names);
    assertEquals(Arrays.asList("Carrots", "Jasmine Rice"), names);

    // The carrots are low in stock: adding them asks first what may replace them (the promotion's
    // list has no supplier).
    OrderTestSupport.click(OrderTestSupport.rowWithName(list, "Carrots")
        .findViewById(R.id.ui_view_product_list_add_to_cart_button));
    assertNotNull(activity.getSupportFragmentManager()
        .findFragmentByTag(ReplacementProductDialogFragmentRouter.class.getSimpleName()));
  }
}
