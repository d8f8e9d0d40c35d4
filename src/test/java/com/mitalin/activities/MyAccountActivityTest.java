package com.mitalin.activities;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.module.main.MainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screen, as the drawer opens it. The profile comes from the server and a
 * gender tap is saved there; job 16: log out; signed out, the sign-up and log-in choices: a log-in
 * shows the account; job 12: the Facebook choice, whose sign-in service is a plain stand-in that
 * answers with the access token set in facebook.login.token, else as a user who cancels. Signed in
 * or out, each control shows at a phone's size.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

  @Before public void setUp() throws Exception {
    OrderTestSupport.startServer();
  }

  @After public void tearDown() {
    OrderTestSupport.stopServer();
  }

  private static MyAccountActivity open() {
    return Robolectric.buildActivity(MyAccountActivity.class).setup().get();
  }

  @Test public void profileComesFromTheServerAndAGenderTapIsSavedThere() throws Exception {
    OrderTestSupport.signIn();
    MyAccountActivity account = open();
    TextView name = account.findViewById(R.id.user_full_name);

    // The stored user has no name yet: the server's profile gives it.
    waitFor(() -> name.getText().length() > 0);
    assertEquals("Aisyah Rahman", name.getText().toString());

    click(account.findViewById(R.id.rb_male));
    View progress = account.findViewById(R.id.rl_progress_account);
    waitFor(() -> progress.getVisibility() == View.GONE);
    assertEquals("male", OrderTestSupport.get("users/me").get("gender").getAsString());
  }

  /** Each control shows at a phone's size, scrolled to where it lies. */
  private static void assertReachable(MyAccountActivity account, int... ids) {
    for (int id : ids) {
      View view = account.findViewById(id);
      view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
      shadowOf(Looper.getMainLooper()).idle();
      Rect shown = new Rect();
      assertTrue(account.getResources().getResourceEntryName(id),
          view.getHeight() > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
    }
  }

  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  @Test public void everyChoiceAndControlShowsOnAPhone() throws Exception {
    AppStateReset.asInstalled();
    AppStateReset.consented();
    assertReachable(open(), R.id.signup, R.id.sign_up_with_facebook, R.id.login);

    OrderTestSupport.signIn();
    MyAccountActivity account = open();
    assertReachable(account, R.id.user_full_name, R.id.add_new_address, R.id.address_recycler_view,
        R.id.rb_male, R.id.rb_female, R.id.rb_age18, R.id.rb_age65, R.id.logout);
    assertEquals(View.GONE, account.findViewById(R.id.empty_state_container).getVisibility());
  }

  /** The new-address form that the account opens for the place picked in the country. */
  private static View addressFormFor(String countryCode) {
    MyAccountActivity account = open();
    click(account.findViewById(R.id.add_new_address));
    Intent picker = shadowOf(account).getNextStartedActivityForResult().intent;
    shadowOf(account).receiveResult(picker, Activity.RESULT_OK, new Intent()
        .putExtra("ICartConstant.EXTRAS.PIN_ADDRESS", "8 Jalan Maarof")
        .putExtra("ICartConstant.KEYS.EXTRAS.LONGITUDE", 3.1325)
        .putExtra("ICartConstant.KEYS.EXTRAS.LATITUDE", 101.6705)
        .putExtra("ICartConstant.EXTRAS.MAP_COUNTRY_CODE", countryCode));
    Intent form = shadowOf(account).getNextStartedActivityForResult().intent;
    return Robolectric.buildActivity(CreateAddressFormActivity.class, form).setup().get()
        .getWindow().getDecorView();
  }

  /** The Taiwan-only fields show for a place in Taiwan alone. */
  @Test public void aNewAddressFormShowsTheFieldsOfThePlacesCountry() throws Exception {
    OrderTestSupport.signIn();
    assertFalse(addressFormFor("MY").findViewById(R.id.taiwan_address_lane).isShown());
    assertTrue(addressFormFor("TW").findViewById(R.id.taiwan_address_lane).isShown());
  }

  @Test public void logoutForgetsTheUserAndOpensHome() throws Exception {
    OrderTestSupport.signIn();
    ICartApplication app = ICartApplication.getInstance();
    MyAccountActivity account = open();

    click(account.findViewById(R.id.logout));

    Intent[] next = new Intent[1];
    waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(MainHomeActivity.class.getName(), next[0].getComponent().getClassName());
    assertFalse(app.isUserLoggedIn());
    assertNull(User.getCurrentUser());
  }

  @Test public void aLogInFromTheChoicesShowsTheAccount() throws Exception {
    AppStateReset.asInstalled();
    AppStateReset.consented();
    MyAccountActivity account = open();
    click(account.findViewById(R.id.login));
    Intent login = shadowOf(account).getNextStartedActivityForResult().intent;
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

    // The log-in screen signs the user in and ends with RESULT_OK.
    OrderTestSupport.signIn();
    shadowOf(account).receiveResult(login, Activity.RESULT_OK, new Intent());

    assertEquals(View.VISIBLE, account.findViewById(R.id.account_container).getVisibility());
    assertEquals(View.GONE, account.findViewById(R.id.empty_state_container).getVisibility());
    TextView name = account.findViewById(R.id.user_full_name);
    waitFor(() -> name.getText().length() > 0);
    assertEquals("Aisyah Rahman", name.getText().toString());
  }

  /** A Facebook sign-in that the server accepts keeps the user: the account shows. */
  @Test public void signedOutFacebookSignInKeepsTheUser() throws Exception {
    AppStateReset.asInstalled();
    AppStateReset.consented();
    MyAccountActivity account = open();
    System.setProperty("facebook.login.token", "fb-aisyah-1");
    try {
      click(account.findViewById(R.id.sign_up_with_facebook));
    } finally {
      System.clearProperty("facebook.login.token");
    }

    // Signed in, the user is asked the age and gender survey, which ends with RESULT_OK.
    ShadowActivity.IntentForResult[] survey = new ShadowActivity.IntentForResult[1];
    waitFor(() -> (survey[0] = shadowOf(account).getNextStartedActivityForResult()) != null);
    assertEquals(AgeAndGenderActivity.class.getName(), survey[0].intent.getComponent().getClassName());
    assertTrue(ICartApplication.getInstance().isUserLoggedIn());
    shadowOf(account).receiveResult(survey[0].intent, Activity.RESULT_OK, new Intent());

    TextView name = account.findViewById(R.id.user_full_name);
    waitFor(() -> name.getText().length() > 0);
    assertEquals("Aisyah Rahman", name.getText().toString());
  }

  @Test public void signedOutFacebookSignInCancelledKeepsTheChoices() throws Exception {
    AppStateReset.asInstalled();
    AppStateReset.consented();
    MyAccountActivity account = open();
    assertEquals(View.VISIBLE, account.findViewById(R.id.empty_state_container).getVisibility());
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sign_up_before_my_account),
        ((TextView) account.findViewById(R.id.login_description)).getText().toString());

    click(account.findViewById(R.id.sign_up_with_facebook));

    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_login_facebook),
        ShadowToast.getTextOfLatestToast());
    assertTrue(account.findViewById(R.id.signup).isEnabled());
    assertFalse(ICartApplication.getInstance().isUserLoggedIn());
  }
}
