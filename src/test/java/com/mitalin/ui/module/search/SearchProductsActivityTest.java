/*
 * Checks native search against a server started once for the class, with a sign-in before each
 * test. Setting "apple" in the search box should fill the suggestion list and show its component.
 * Sending the IME search action should then store the query in local history and start the results
 * screen. The test waits for the history to be non-empty before reading the recorded intent.
 */
package com.mitalin.ui.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.SearchQuery;
import com.mitalin.ui.module.searchproductresult.SearchProductResultActivity;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Native search: typing shows the server's suggestions, and searching saves the query to
 * the local history and opens the results for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchProductsActivityTest {

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @Before public void signIn() {
    OrderTestSupport.signIn();
  }

  @Test public void typedQueryShowsSuggestionsAndSearchOpensTheResults() throws Exception {
    Intent intent = SearchProductsActivityRouter.newInstance().putStockLocationId(1L).putSupplierId(1L)
        .putStockLocationName("Green Grocer Bangsar").create(RuntimeEnvironment.getApplication());
    SearchProductsActivity activity = Robolectric.buildActivity(SearchProductsActivity.class, intent).setup().get();
    EditText input = activity.findViewById(R.id.ui_view_input_product_find_product_edittext);
    RecyclerView suggestions = activity.findViewById(R.id.ui_view_list_product_suggestion);

    // setText fires the field's text watchers as typing would, which triggers the suggestion
    // request.
    input.setText("apple");
    // The adapter may still be null before the first suggestions arrive, so it is checked first.
    OrderTestSupport.waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() > 0);
    assertTrue(suggestions.getAdapter().getItemCount() > 0);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.component_product_suggestion).getVisibility());

    // Sends the keyboard's search action straight to the field, as pressing the search key would.
    input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // Saving to history is asynchronous; the results intent is read only once a query is stored.
    OrderTestSupport.waitFor(() -> !SearchQuery.all().isEmpty());
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(SearchProductResultActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("apple", opened.getStringExtra("query"));
    assertEquals("apple", SearchQuery.all().get(0).query);
  }
}
