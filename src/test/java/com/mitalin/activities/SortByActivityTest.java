/*
 * Robolectric tests of the sort-order screen, run against one test server that is started once for
 * the whole class, with a sign-in before each test through OrderTestSupport. Each test opens the
 * screen through open, which builds the intent with the extras the screen reads and drives it
 * through setup. The tests then compare the screen's radio buttons with the sort value held on the
 * application object.
 */
package com.mitalin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;


import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sort: the screen checks the app's current order; choosing another stores it on the app
 * (where the product lists read it when they resume) and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SortByActivityTest {

  /**
   * Runs once before any test, and stopServer runs once after the last one, so every test in the
   * class shares the same server.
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

  /**
   * The extra keys are literal strings that must match what SortByActivity reads. The specials
   * flag decides which list the screen serves, and setup() runs create, start and resume so the
   * views exist before they are looked up.
   */
  private static SortByActivity open(boolean specials) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortByActivity.class)
        .putExtra("ICartConstant.KEYS.EXTRAS.PREVIOUS_SCREEN", "category")
        .putExtra("ICartoConstant.EXTRAS.IS_SPECIALS_CATEGORY", specials);
    return Robolectric.buildActivity(SortByActivity.class, intent).setup().get();
  }

  @Test public void chosenOrderIsStoredOnTheAppAndClosesTheScreen() {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    // The sort value is seeded before open because the screen checks a button from the app's
    // current order as it is created; seeding it afterwards would not be seen.
    app.setSortOption(ProductService.SortCriteria.Popularity.numValue());
    SortByActivity activity = open(false);
    assertTrue(((RadioButton) activity.findViewById(R.id.sort_by_popularity)).isChecked());

    RadioButton lowestPrice = activity.findViewById(R.id.sort_by_lowest_price);
    assertEquals("Lowest price", lowestPrice.getText().toString());
    // One click both stores LowestPrice on the application and finishes the activity, and the two
    // assertions below check both effects.
    OrderTestSupport.click(lowestPrice);

    assertEquals(ProductService.SortCriteria.LowestPrice, app.getSortCriteria());
    assertTrue(activity.isFinishing());
  }

  @Test public void specialsListHasNoPromotionsFirstOrder() {
    // Each call to open builds a separate activity, so the specials and the regular screen are
    // checked independently.
    assertEquals(View.GONE, open(true).findViewById(R.id.sort_by_promotions).getVisibility());
    assertEquals(View.VISIBLE, open(false).findViewById(R.id.sort_by_promotions).getVisibility());
  }
}
