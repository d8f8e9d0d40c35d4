/*
 * Starts the shared test server once for the class and signs in before each test. The test then
 * builds the web search screen from its router with the query apple and checks the address its web
 * view loads. Only the global-search path and the android client type are required, so other query
 * parameters can change without breaking the test.
 */
package com.mitalin.ui.module.webview.webproductlist.search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Global web search: the screen loads the global search page for the app's country.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSearchProductListActivityTest {

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @Before public void signIn() {
    OrderTestSupport.signIn();
  }

  @Test public void loadsTheGlobalSearchPage() throws Exception {
    Intent intent = WebSearchProductListActivityRouter.newInstance("apple").create(RuntimeEnvironment.getApplication());
    WebSearchProductListActivity activity =
        Robolectric.buildActivity(WebSearchProductListActivity.class, intent).setup().get();
    WebView page = activity.findViewById(R.id.ui_view_web_content_webview);

    // The load is asynchronous, so the test polls until the web view reports an address.
    OrderTestSupport.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
    String url = shadowOf(page).getLastLoadedUrl();
    assertTrue(url, url.contains("global-search") && url.contains("clientType=android"));
  }
}
