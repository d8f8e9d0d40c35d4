/*
 * Opens the main home screen against a local API server, taps a drawer entry and follows the
 * started intent into the web screen it names. It then reads the address that screen's web view
 * loaded. startServer resets the app to a fresh install, starts the server and points the API host
 * property at it, turns off the language dialog and records consent. stopServer clears process
 * state and shuts the server down. pageOpenedBy keeps the built page in the opened field, which
 * the third test uses to drive the web view client and read hasMainURL.
 */
package com.mitalin.ui.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;

import com.mitalin.AppStateReset;
import com.mitalin.android.R;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.webview.privacypolicy.PrivacyPolicyWebActivity;
import com.mitalin.ui.module.webview.termandcondition.TermAndConditionWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The drawer's terms and privacy entries open their web pages, for the user's country.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutPagesTest {
  private ApiServer server;
  /**
   * Set by pageOpenedBy so a test can still reach the screen after the helper has returned only
   * its URL.
   */
  private Activity opened;

  @Before public void startServer() throws Exception {
    AppStateReset.asInstalled();
    // A debounced tap re-enables taps on the main looper; a test that ended before it ran
    // must not swallow this test's taps.
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    server = new ApiServer();
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, server.start().replaceFirst("/api/$", ""));
    ((ICartApplication) RuntimeEnvironment.getApplication()).getPreferences()
        .saveShouldShowChooseLanguageDialog(false);
    AppStateReset.consented();
  }

  @After public void stopServer() {
    // Clears state kept in the process, so nothing from this test carries into the next one.
    AppStateReset.forgetProcessState();
    server.shutdown();
  }

  private String pageOpenedBy(int drawerEntry, Class<? extends Activity> expected) {
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    // Runs the home screen's posted main-looper work before the drawer entry is clicked.
    shadowOf(Looper.getMainLooper()).idle();
    // The started intent is read straight after the click without idling, so the click must start
    // the activity at once.
    home.findViewById(drawerEntry).performClick();
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(expected.getName(), next.getComponent().getClassName());

    // The chained assignment keeps the page in the opened field as well as in the local.
    Activity page = opened = Robolectric.buildActivity(expected, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    WebView web = page.findViewById(R.id.ui_view_web_content_webview);
    return shadowOf(web).getLastLoadedUrl();
  }

  @Test public void termsOpenForTheCountry() {
    String page = pageOpenedBy(R.id.ui_view_drawer_sub_menu_terms, TermAndConditionWebActivity.class);

    String country = ((ICartApplication) RuntimeEnvironment.getApplication()).getCountryCode();
    // The expected address ends with the country code read from the application, so the test holds
    // for whichever country is set.
    assertEquals("https://www.grocer.example/terms?app=1&c=" + country, page);
  }

  @Test public void privacyPolicyOpensForTheCountry() {
    String page = pageOpenedBy(R.id.ui_view_drawer_sub_menu_policy, PrivacyPolicyWebActivity.class);

    String country = ((ICartApplication) RuntimeEnvironment.getApplication()).getCountryCode();
    assertEquals("https://www.grocery.example/privacy?app=1&c=" + country, page);
  }

  /** The page that the privacy link opens is the page's main one (subscribeUrlLoaded). */
  @Test public void privacyPolicyKnowsItsMainPage() {
    String page = pageOpenedBy(R.id.ui_view_drawer_sub_menu_policy, PrivacyPolicyWebActivity.class);
    WebView web = opened.findViewById(R.id.ui_view_web_content_webview);

    // Reports the loaded address to the web view client as a visited page, as a real web view does
    // after a load, so the screen's handling of it runs.
    shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, page, false);
    // The screen's reaction is posted to the main looper, so it is idled before hasMainURL is
    // read.
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(((PrivacyPolicyWebActivity) opened).hasMainURL);
  }
}
