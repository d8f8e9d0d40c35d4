package com.mitalin.ui.module.bestseller;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;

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
 * Job 34, best sellers: the list shows the trending products of the chosen store.
 */
@RunWith(RobolectricTestRunner.class)
public class BestSellerActivityTest {

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @Before public void signIn() {
    OrderTestSupport.signIn();
  }

  /** The rows of the list, laid out at a phone's width and tall enough for every row. */
  private static void layOut(View list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 8000);
  }

  private static List<String> productNames(RecyclerView list) {
    List<String> names = new ArrayList<>();
    layOut(list);
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView name = list.getChildAt(i).findViewById(R.id.ui_view_product_list_product_name_text_view);
      if (name != null) {
        names.add(name.getText().toString());
      }
    }
    return names;
  }

  @Test public void showsTheTrendingProductsOfTheStore() throws Exception {
    Intent intent = new BestSellerActivityRouter(1L, null, "trending").create(RuntimeEnvironment.getApplication());
    BestSellerActivity activity = Robolectric.buildActivity(BestSellerActivity.class, intent).setup().get();
    RecyclerView list = activity.findViewById(R.id.ui_view_product_list_recycler_view);

    OrderTestSupport.waitFor(() -> !productNames(list).isEmpty());
    assertTrue(productNames(list).toString(), productNames(list).contains("Cavendish Banana"));
  }
}
