/*
 * Robolectric tests that open the search result screen for a query and check what it shows. Each
 * test first saves a signed-in user. It then builds the screen from the intent that
 * SearchProductResultActivityRouter creates and brings it to resumed. Products load
 * asynchronously, so each test polls until the list fills or the empty state appears before it
 * asserts anything. The brand test keeps the ActivityController rather than the activity, because
 * OrderTestSupport.chooseBrands needs the controller to drive the brand screen.
 */
package com.mitalin.ui.module.searchproductresult;

import static com.mitalin.OrderTestSupport.productNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Search results: a query lists the store's matching products; one that matches nothing
 * shows the search empty state instead of an empty list. The brand chosen on the brand screen
 * narrows the results and names the brand button; the screen keeps a search's brand apart from a
 * category's.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchProductResultActivityTest extends StartedAppTest {

  /**
   * Runs before each test, so every search is made as a signed-in user.
   */
  @Before public void signIn() {
    OrderTestSupport.saveSignedInUser();
  }

  /**
   * Gives only the activity, for tests that do nothing after setup.
   */
  private static SearchProductResultActivity search(String query) {
    return results(query).get();
  }

  /**
   * setup() runs the create, start and resume steps. The controller is returned so that later
   * steps, such as choosing a brand, can act on the same screen.
   */
  private static ActivityController<SearchProductResultActivity> results(String query) {
    Intent intent = new SearchProductResultActivityRouter(1L, query, 1L).create(RuntimeEnvironment.getApplication());
    return Robolectric.buildActivity(SearchProductResultActivity.class, intent).setup();
  }

  @Test public void queryListsTheMatchingProductsOfTheStore() throws Exception {
    SearchProductResultActivity activity = search("apple");
    RecyclerView list = activity.findViewById(R.id.ui_view_product_list_recycler_view);

    // The list is empty straight after setup, so asserting here without waiting would fail even
    // when the search matches.
    OrderTestSupport.waitFor(() -> !productNames(list).isEmpty());
    // The message is the list's names, so a failure shows what was actually found.
    assertTrue(productNames(list).toString(), productNames(list).contains("Fuji Apple"));
    assertEquals(View.GONE, activity.findViewById(R.id.component_empty_state_search).getVisibility());
  }

  @Test public void queryWithoutMatchShowsTheEmptyState() throws Exception {
    SearchProductResultActivity activity = search("durian");
    View emptyState = activity.findViewById(R.id.component_empty_state_search);

    // The wait is on the empty state and not on an empty list, because the list is also empty
    // before the results arrive.
    OrderTestSupport.waitFor(() -> emptyState.getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, emptyState.getVisibility());
    assertTrue(productNames(activity.findViewById(R.id.ui_view_product_list_recycler_view)).isEmpty());
  }

  @Test public void chosenBrandNamesTheBrandButton() throws Exception {
    ActivityController<SearchProductResultActivity> results = results("egg");
    RecyclerView list = results.get().findViewById(R.id.ui_view_product_list_recycler_view);
    TextView brand = results.get().findViewById(R.id.ui_view_product_list_page_filter_by_brand_item_text);
    // The "egg" search returns two products before any brand is chosen. Waiting for both means the
    // load is done before the button's default text is read.
    OrderTestSupport.waitFor(() -> productNames(list).size() == 2);
    assertEquals("Filter by brand", brand.getText().toString());

    // Picks the first brand on the brand screen. Afterwards the list drops from two products to
    // the one of that brand.
    OrderTestSupport.chooseBrands(results, 0);
    OrderTestSupport.await(() -> productNames(list).size() == 1);
    assertEquals(List.of("Free-Range Eggs"), productNames(list));
    assertEquals("Happy Hens", brand.getText().toString());
    // The count label follows the filtered list, here 1.
    assertEquals("1 products found", ((TextView) results.get()
        .findViewById(R.id.ui_view_product_list_page_search_product_found)).getText().toString());
  }
}
