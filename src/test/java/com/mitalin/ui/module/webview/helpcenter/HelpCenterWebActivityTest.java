/*
 * Signs in and turns off the language dialog before each test, then opens the help centre screen
 * from the home drawer. openFromTheDrawer checks the started intent and builds the screen from it.
 * The first test waits for the web view to load and compares its address with one built from the
 * lower-cased country code, the signed-in token and English. The second test saves an OAuth token
 * first. Through the view model's tokenTimerDisposable, it checks that a refresh timer runs while
 * the screen is resumed and is disposed once the screen is paused and stopped.
 */
package com.mitalin.ui.module.webview.helpcenter;

import static com.mitalin.OrderTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.ui.module.main.MainHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The drawer's help entry opens the help centre page of the user's country, signed in
 * with the user's token (the page itself is hosted elsewhere: only its address is checked).
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterWebActivityTest extends StartedAppTest {

  @Before public void setUp() {
    OrderTestSupport.signIn();
    SharedPreferencesManager.getInstance().saveShouldShowChooseLanguageDialog(false);
  }

  private static ActivityController<HelpCenterWebActivity> openFromTheDrawer() {
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    click(home.findViewById(R.id.ui_view_drawer_main_menu_help_and_contact_us));
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(HelpCenterWebActivity.class.getName(), next.getComponent().getClassName());
    // Returns the controller rather than the activity, so a test can drive later lifecycle steps
    // such as pause and stop.
    return Robolectric.buildActivity(HelpCenterWebActivity.class, next).setup();
  }

  @Test public void drawerHelpOpensTheCountrysHelpCentreForTheUser() throws Exception {
    HelpCenterWebActivity page = openFromTheDrawer().get();
    WebView web = page.findViewById(R.id.ui_view_web_content_webview);
    // The address is loaded asynchronously, so the test polls until the web view reports one.
    OrderTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);

    assertEquals(page.getString(R.string.help_center), page.getSupportActionBar().getTitle());
    // The address uses the country code in lower case, so a code of ID appears as id.
    String country = ICartApplication.getInstance().getCountryCode().toLowerCase();
    assertEquals("https://help.grocery.example/" + country + "/?clientType=android&userToken="
        + OrderTestSupport.TOKEN + "&lang=en", shadowOf(web).getLastLoadedUrl());
  }

  /**
   * An identity sign-in saves its token as "Bearer ...": the page then gets the token refreshed
   * (TokenRefreshPoller) while it is in front, and no longer once the user has left it.
   */
  @Test public void identityUsersTokenIsRefreshedOnlyWhileThePageIsInFront() throws Exception {
    // Saved before the screen opens, so the view model finds this token when it starts.
    ServiceLocator.get(CommonStorage.class).setOAuthToken(OrderTestSupport.TOKEN);
    ActivityController<HelpCenterWebActivity> page = openFromTheDrawer();
    HelpCenterWebViewModel viewModel =
        page.get().getViewModelProvider().get(HelpCenterWebViewModel.class);
    // The timer is set up asynchronously after the screen starts, so the field is polled until it
    // exists.
    OrderTestSupport.waitFor(() -> viewModel.tokenTimerDisposable != null);
    assertFalse(viewModel.tokenTimerDisposable.isDisposed());

    // The next line checks disposal without waiting, so pausing and stopping must dispose the
    // timer within these calls.
    page.pause().stop();

    assertTrue(viewModel.tokenTimerDisposable.isDisposed());
  }
}
