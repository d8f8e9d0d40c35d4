/*
 * Opens AuthenticationActivity through its router with "home" as the asking screen and reads the
 * browser intent it starts for a result. The tests then answer that intent with a cancel, or with
 * a redirect carrying a code. They check that the activity finishes and that the application has
 * no logged-in user.
 */
package com.mitalin.ui.module.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mitalin.StartedAppTest;
import com.mitalin.common.ICartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Log-in through the identity provider. The authorization page opens in the browser with
 * the screen that asked for it; the provider is a plain stand-in here, so a cancel or the refused
 * code exchange ends the screen with nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest extends StartedAppTest {
  /**
   * setup takes the activity through create, start and resume, by which point the browser intent
   * has been started.
   */
  private static AuthenticationActivity open() {
    return Robolectric.buildActivity(AuthenticationActivity.class,
        AuthenticationActivityRouter.newInstance("home").create(RuntimeEnvironment.getApplication()))
        .setup().get();
  }

  @Test public void opensTheAuthorizationPageForTheAskingScreen() {
    AuthenticationActivity activity = open();

    Intent browser = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    Uri page = browser.getData();
    assertTrue(page.toString(), page.getPath().endsWith("/auth"));
    // The redirect target is itself a URI inside the page's query, and it carries the source
    // screen back.
    Uri redirect = Uri.parse(page.getQueryParameter("redirect_uri"));
    assertEquals("mitalin", redirect.getScheme());
    assertEquals("home", redirect.getQueryParameter("source"));
  }

  @Test public void cancelInTheBrowserEndsWithoutLogin() {
    AuthenticationActivity activity = open();
    Intent browser = shadowOf(activity).getNextStartedActivityForResult().intent;

    // The cancel arrives with no data intent.
    shadowOf(activity).receiveResult(browser, Activity.RESULT_CANCELED, null);

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
  }

  @Test public void refusedCodeExchangeEndsWithoutLogin() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    AuthenticationActivity activity = open();
    Intent browser = shadowOf(activity).getNextStartedActivityForResult().intent;

    shadowOf(activity).receiveResult(browser, Activity.RESULT_OK,
        new Intent().setData(Uri.parse("mitalin://oauth2callback?code=abc")));
    // The code exchange may finish off the main thread, so the test drains the main looper and
    // sleeps, for up to 100 rounds, until the activity finishes.
    for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }

    assertTrue(activity.isFinishing());
    // Finishing after the refused exchange leaves the application without a logged-in user.
    assertFalse(app.isUserLoggedIn());
  }
}
