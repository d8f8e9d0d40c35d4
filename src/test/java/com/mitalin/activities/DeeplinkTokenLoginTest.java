package com.mitalin.activities;

import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.util2.DeepLinkHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 14: a log-in link (POST users/login_with_token). Starting the app, it goes home, whose
 * deep-link view model logs the user in; with the app already open, the link's own screen tries
 * it, and a token that the server does not know logs nobody in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkTokenLoginTest extends StartedAppTest {

  /** A guest who has chosen the language and set an address in Malaysia; no screen is open. */
  @Before public void setUp() {
    SharedPreferencesManager preferences = SharedPreferencesManager.getInstance();
    preferences.saveShouldShowChooseLanguageDialog(false);
    Address address = new Address();
    address.setCountryCode("MY");
    preferences.setMapAddress(address);
  }

  @After public void forgetLink() {
    DeepLinkHandler.clearCurrent();
  }

  private static Intent link(String token) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse("mitalin://open?deeplink_type=auth&login_token=" + token));
  }

  @Test public void linkStartingTheAppLogsTheUserInAtHome() throws Exception {
    Robolectric.buildActivity(DeeplinkActivity.class, link("link-aisyah-1")).setup();
    Intent[] home = new Intent[1];
    waitFor(() -> (home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    assertEquals(MainHomeActivity.class.getName(), home[0].getComponent().getClassName());
    MainHomeActivity activity = Robolectric.buildActivity(MainHomeActivity.class, home[0]).setup().get();

    waitFor(() -> User.getCurrentUser() != null);
    assertEquals("aisyah@example.com", User.getCurrentUser().email);
    TextView name = activity.findViewById(R.id.ui_view_user_info_fullname);
    waitFor(() -> "Aisyah Rahman".contentEquals(name.getText()));
    assertEquals("Aisyah Rahman", name.getText().toString());
  }

  @Test public void unknownLinkWithTheAppOpenLogsNobodyIn() throws Exception {
    Robolectric.buildActivity(MainHomeActivity.class).setup();

    DeeplinkActivity entry = Robolectric.buildActivity(DeeplinkActivity.class, link("link-aisyah-0")).setup().get();

    waitFor(entry::isFinishing);
    assertTrue(entry.isFinishing());
    assertNull(User.getCurrentUser());
  }
}
