/*
 * Checks that choosing the Deals item in the bottom navigation brings up the deals list page of
 * home's view pager. setUp resets the app to an installed state, re-enables debounced taps, starts
 * a local ApiServer as the API host, skips the language dialog and records consent. tearDown
 * forgets process state before shutting the server. The test idles the main looper for a fixed
 * time, then inspects the pager's third page.
 */
package com.mitalin.ui.module.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.newsfeed.list.NewsfeedListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;

/**
 * The Deals tab brings up the deals list (the marketing SDK's stand-in has no campaign cards, so
 * it shows none, under its empty state's title).
 */
@RunWith(RobolectricTestRunner.class)
public class DealsTabTest {
  private ApiServer server;

  @Before public void setUp() throws Exception {
    AppStateReset.asInstalled();
    // A debounced tap re-enables taps on the main looper; a test that ended before it ran
    // must not swallow this test's taps.
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    server = new ApiServer();
    // The property gets the server's base without a trailing "/api/".
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, server.start().replaceFirst("/api/$", ""));
    SharedPreferencesManager.getInstance().saveShouldShowChooseLanguageDialog(false);
    AppStateReset.consented();
  }

  @After public void stopServer() {
    AppStateReset.forgetProcessState();
    server.shutdown();
  }

  @Test public void dealsTabShowsTheDealsList() throws Exception {
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    BottomNavigationView navigation = home.findViewById(R.id.uiview_bottom_navigation);

    navigation.setSelectedItemId(R.id.deals_bottom_navigation);
    // Forty rounds of idling with 25 ms sleeps, about 1 s, let the page switch and the fragment's
    // resume run before the checks.
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }

    // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so position 2
    // is the third page, the one the Deals item selects.
    Fragment shown = home.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.uiview_viewpager_fragment + ":2");
    assertTrue(shown instanceof NewsfeedListFragment);
    assertEquals(2, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.uiview_viewpager_fragment)).getCurrentItem());
    assertTrue(shown.isResumed());
    // Polls until the empty state's title shows inside the fragment's own view, meaning the list
    // has loaded with no cards.
    OrderTestSupport.await(() -> OrderTestSupport.shownText(shown.requireView(), "No deals right now") != null);
  }
}
