/*
 * Tests logging in with e-mail and password through LoginActivity. Both logIn overloads type the
 * credentials, click log in, then poll until the activity finishes (success) or the button is
 * enabled again (refusal). The short overload first stores a Malaysian delivery address and sends
 * the source "account". The other overload takes any intent, which lets the drawer test use the
 * intent the account screen started. In that test, the login result is handed to the account by
 * hand, and home, built before the login, is then checked for the user's name and points.
 */
package com.mitalin.activities;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.shownText;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitalin.AppStateReset;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.webview.loyalty.LoyaltyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Log in with e-mail and password against the API server stand-in (POST users/login).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StartedAppTest {
  /**
   * Stores the delivery address in the application's preferences before the screen opens. It then
   * marks the request with source "account", which the success test expects back in the result.
   */
  private static LoginActivity logIn(String email, String password) throws InterruptedException {
    // The delivery address the user set before logging in.
    Address address = new Address();
    address.address1 = "8 Jalan Maarof";
    address.lat = 3.1325;
    address.lon = 101.6705;
    address.setCountryCode("MY");
    ((ICartApplication) RuntimeEnvironment.getApplication()).getPreferences().setMapAddress(address);
    return logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
        .putExtra("ICartConstant.EXTRAS.SOURCE", "account"), email, password);
  }

  private static LoginActivity logIn(Intent intent, String email, String password) throws InterruptedException {
    // setup() runs the activity through create, start and resume, so its views exist before the
    // fields are filled.
    ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
    LoginActivity activity = controller.get();
    ((EditText) activity.findViewById(R.id.edittext_email)).setText(email);
    ((EditText) activity.findViewById(R.id.edittext_password)).setText(password);
    activity.findViewById(R.id.login).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The button stays disabled until the server has answered.
    for (int i = 0; i < 100 && !activity.isFinishing() && !activity.findViewById(R.id.login).isEnabled(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    return activity;
  }

  @Test public void seedUserLogsInAndTheCallerGetsTheSource() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    // The seeded user's correct credentials.
    LoginActivity activity = logIn("aisyah@example.com", "groceries1");

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    // The source sent in the starting intent comes back in the result intent, so the caller can
    // tell where the login came from.
    assertEquals("account", shadowOf(activity).getResultIntent().getStringExtra("ICartConstant.EXTRAS.SOURCE"));
    assertEquals("aisyah@example.com", app.getCurrentUser().email);
    assertTrue(app.isUserLoggedIn());
  }

  @Test public void wrongPasswordKeepsTheScreenAndLogsNobodyIn() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    LoginActivity activity = logIn("aisyah@example.com", "wrong");

    // On a refusal, the poll ended because the button was re-enabled, not because the activity
    // finished.
    assertFalse(activity.isFinishing());
    assertTrue(activity.findViewById(R.id.login).isEnabled());
    assertFalse(app.isUserLoggedIn());
  }

  @Test public void aLogInFromTheDrawerShowsTheUserOnHomeAtOnce() throws Exception {
    // Home is prepared before it is built: consent recorded, the language dialog turned off, and a
    // map address with country code MY stored.
    AppStateReset.consented();
    SharedPreferencesManager.getInstance().saveShouldShowChooseLanguageDialog(false);
    Address address = new Address();
    address.setCountryCode("MY");
    SharedPreferencesManager.getInstance().setMapAddress(address);
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    click(home.findViewById(R.id.component_drawer_user_info));
    // Each screen is built from the intent the previous one started, following the path from the
    // drawer to the account and then to log in.
    Intent accountIntent = shadowOf(home).getNextStartedActivity();
    MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, accountIntent).setup().get();
    click(account.findViewById(R.id.login));
    Intent login = shadowOf(account).getNextStartedActivityForResult().intent;
    LoginActivity activity = logIn(login, "aisyah@example.com", "groceries1");
    assertTrue(activity.isFinishing());
    // The result goes only to the account screen, yet home is checked without being rebuilt; the
    // name must therefore come from the login itself.
    shadowOf(account).receiveResult(login, Activity.RESULT_OK, shadowOf(activity).getResultIntent());

    TextView name = home.findViewById(R.id.ui_view_user_info_fullname);
    assertEquals("Aisyah Rahman", name.getText().toString());
    // The loyalty card opens the rewards page for the user.
    View root = home.getWindow().getDecorView();
    // Waits until "500 points" shows anywhere under home's window before tapping the loyalty tier.
    waitFor(() -> shownText(root, "500 points") != null);
    click(home.findViewById(R.id.component_loyalty_tier));
    assertEquals(LoyaltyWebActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }
}
