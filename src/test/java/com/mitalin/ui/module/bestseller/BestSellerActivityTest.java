/*
 * Tests, under Robolectric, the best-seller screen opened through its router for store 1 with the
 * "trending" argument. One test waits until the product list shows names, then checks that a known
 * product is among them. The other test taps the cart icon and checks that the screen stays open
 * and starts nothing. Both tests build on StartedAppTest's setup and on a signed-in user that the
 * @Before method saves before each test.
 */
package com.mitalin.ui.module.bestseller;

import static com.mitalin.OrderTestSupport.productNames;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Best sellers: the list shows the trending products of the chosen store.
 */
@RunWith(RobolectricTestRunner.class)
public class BestSellerActivityTest extends StartedAppTest {

  /**
   * Runs before each test, so a signed-in user is saved before any screen is built.
   */
  @Before public void signIn() {
    OrderTestSupport.saveSignedInUser();
  }

  @Test public void showsTheTrendingProductsOfTheStore() throws Exception {
    // The router builds the launching intent from store id 1, a null second argument and the
    // "trending" key, and setup() takes the activity through create, start and resume.
    Intent intent = new BestSellerActivityRouter(1L, null, "trending").create(RuntimeEnvironment.getApplication());
    BestSellerActivity activity = Robolectric.buildActivity(BestSellerActivity.class, intent).setup().get();
    RecyclerView list = activity.findViewById(R.id.ui_view_product_list_recycler_view);

    // The list fills after setup, so the test first waits for any product name before it looks for
    // the expected one; the assertion message prints the whole name list when it fails.
    OrderTestSupport.waitFor(() -> !productNames(list).isEmpty());
    assertTrue(productNames(list).toString(), productNames(list).contains("Cavendish Banana"));
  }

  /** The cart icon, tapped while the user has no cart at the store yet, leaves the list open. */
  @Test public void theCartIconWithNoCartYetKeepsTheList() throws Exception {
    Intent intent = new BestSellerActivityRouter(1L, null, "trending").create(RuntimeEnvironment.getApplication());
    BestSellerActivity activity = Robolectric.buildActivity(BestSellerActivity.class, intent).setup().get();
    // The cart menu view may not exist right after setup, so the tap waits until it can be found.
    OrderTestSupport.waitFor(() -> activity.findViewById(R.id.component_cart_menu) != null);

    OrderTestSupport.click(activity.findViewById(R.id.component_cart_menu));
    // Together with the next check this shows that the tap neither finished the screen nor
    // launched another one.
    assertFalse(activity.isFinishing());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
