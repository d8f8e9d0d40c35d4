package com.mitalin.activities;

import static com.mitalin.OrderTestSupport.shownText;
import static com.mitalin.OrderTestSupport.shownView;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.dialog2.ActionDialogFragment;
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
import org.robolectric.shadows.ShadowToast;

/**
 * A log-in link (POST users/login_with_token). Starting the app, it goes home, whose
 * deep-link view model logs the user in, and whose loyalty card then shows the member's points;
 * with the app already open, the link's own screen tries it, and a token that the server does not
 * know logs nobody in.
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
    // Greeted once: the link is not handled again for the user it has just logged in.
    assertTrue(ShadowToast.showedToast(activity.getString(R.string.welcome_back_user, "Aisyah Rahman")));
    assertFalse(ShadowToast.showedToast(activity.getString(R.string.youre_already_logged_in_as, "Aisyah Rahman")));
    // Home's loyalty card shows the member's points in place of the log-in offer.
    View root = activity.getWindow().getDecorView();
    waitFor(() -> shownView(root, R.id.ui_view_points_textview) != null);
    assertTrue(((TextView) shownView(root, R.id.ui_view_points_textview)).getText().toString().contains("500"));
    assertNull(shownView(root, R.id.ui_view_non_login_view));
  }

  @Test public void unknownLinkStartingTheAppOffersToLogInByHand() throws Exception {
    Robolectric.buildActivity(DeeplinkActivity.class, link("link-aisyah-0")).setup();
    Intent[] home = new Intent[1];
    waitFor(() -> (home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    MainHomeActivity activity = Robolectric.buildActivity(MainHomeActivity.class, home[0]).setup().get();

    FragmentManager fragments = activity.getSupportFragmentManager();
    waitFor(() -> fragments.findFragmentByTag(ActionDialogFragment.TAG) != null);
    DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag(ActionDialogFragment.TAG);
    assertNotNull(shownText(dialog.getDialog().getWindow().getDecorView(),
        activity.getString(R.string.your_authentication_link_is_not_valid)));
    assertNull(User.getCurrentUser());
  }

  @Test public void unknownLinkWithTheAppOpenLogsNobodyIn() throws Exception {
    Robolectric.buildActivity(MainHomeActivity.class).setup();

    DeeplinkActivity entry = Robolectric.buildActivity(DeeplinkActivity.class, link("link-aisyah-0")).setup().get();

    waitFor(entry::isFinishing);
    assertTrue(entry.isFinishing());
    assertNull(User.getCurrentUser());
  }
}
