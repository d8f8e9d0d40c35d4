package com.mitalin.ui.module.searchproductresult;

import static com.mitalin.OrderTestSupport.productNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
 * Job 35, search results: a query lists the store's matching products; one that matches nothing
 * shows the search empty state instead of an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchProductResultActivityTest extends StartedAppTest {

  @Before public void signIn() {
    OrderTestSupport.saveSignedInUser();
  }

  private static SearchProductResultActivity search(String query) {
    Intent intent = new SearchProductResultActivityRouter(1L, query, 1L).create(RuntimeEnvironment.getApplication());
    return Robolectric.buildActivity(SearchProductResultActivity.class, intent).setup().get();
  }

  @Test public void queryListsTheMatchingProductsOfTheStore() throws Exception {
    SearchProductResultActivity activity = search("apple");
    RecyclerView list = activity.findViewById(R.id.ui_view_product_list_recycler_view);

    OrderTestSupport.waitFor(() -> !productNames(list).isEmpty());
    assertTrue(productNames(list).toString(), productNames(list).contains("Fuji Apple"));
    assertEquals(View.GONE, activity.findViewById(R.id.component_empty_state_search).getVisibility());
  }

  @Test public void queryWithoutMatchShowsTheEmptyState() throws Exception {
    SearchProductResultActivity activity = search("durian");
    View emptyState = activity.findViewById(R.id.component_empty_state_search);

    OrderTestSupport.waitFor(() -> emptyState.getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, emptyState.getVisibility());
    assertTrue(productNames(activity.findViewById(R.id.ui_view_product_list_recycler_view)).isEmpty());
  }
}
