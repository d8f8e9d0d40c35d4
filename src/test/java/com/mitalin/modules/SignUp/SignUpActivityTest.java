/*
 * Tests sign-up against the test server that StartedAppTest provides. pickStore saves store 1 and
 * a Malaysian map address before each test. openForm opens the form as the signed-out account
 * screen does: it clicks that screen's sign-up button and builds SignUpActivity from the intent
 * started for a result. signUp fills in and submits the form without waiting, so each test waits
 * for its own outcome: the phone-verification screen, the server's error dialog for a registered
 * address, or the terms page that the agreement's link opens.
 */
package com.mitalin.modules.SignUp;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mitalin.StartedAppTest;
import com.mitalin.activities.MyAccountActivity;
import com.mitalin.activities.WebContentActivity;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.modules.PhoneVerification.Verification.PhoneVerificationV2Activity;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign up from the signed-out account screen's choice: the form goes to the server
 * (POST users), the new user is signed in and phone verification follows (on in the country's
 * settings); an e-mail address that is already registered gets the server's message and the form
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest extends StartedAppTest {

  /** A guest who has picked store 1 in Malaysia. */
  @Before public void pickStore() {
    // A store with only its remoteId set, saved as the guest's current store.
    StockLocation store = new StockLocation();
    store.remoteId = 1L;
    SharedPreferencesManager.getInstance().saveStockLocation(store);
    Address address = new Address();
    address.setCountryCode("MY");
    SharedPreferencesManager.getInstance().setMapAddress(address);
  }

  private static SignUpActivity openForm() {
    MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
    click(account.findViewById(R.id.signup));
    // The form is built from the intent the account screen started, so it carries the extras that
    // screen gave it.
    Intent form = shadowOf(account).getNextStartedActivityForResult().intent;
    return Robolectric.buildActivity(SignUpActivity.class, form).setup().get();
  }

  /**
   * Returns right after the click, before the server answers; callers wait for the result
   * themselves.
   */
  public static SignUpActivity signUp(String email) {
    SignUpActivity activity = openForm();
    ((EditText) activity.findViewById(R.id.first_name)).setText("Nur");
    ((EditText) activity.findViewById(R.id.last_name)).setText("Hidayah");
    ((EditText) activity.findViewById(R.id.edittext_email)).setText(email);
    ((EditText) activity.findViewById(R.id.edittext_password)).setText("sayur-segar");
    click(activity.findViewById(R.id.sign_up));
    return activity;
  }

  @Test public void newUserIsSignedInAndAskedToVerifyTheirPhone() throws Exception {
    ICartApplication app = ICartApplication.getInstance();
    // The country's settings, as the app loads them at its start: phone verification is on.
    app.getOrderRepository().fetchConfig(null, "MY");
    waitFor(() -> app.getConfig() != null);
    SignUpActivity activity = signUp("nur@example.com");

    // The screens started so far, the sign-up form first.
    Intent[] next = new Intent[1];
    // Screens started before the verification screen are read and skipped, so the wait ends only
    // when the verification screen itself is found.
    waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
        && next[0].getComponent().getClassName().equals(PhoneVerificationV2Activity.class.getName()));
    assertEquals(PhoneVerificationV2Activity.class.getName(), next[0].getComponent().getClassName());
    assertEquals("ACCOUNT", next[0].getStringExtra("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN"));
    assertEquals("nur@example.com", app.getCurrentUser().email);
    assertEquals("Nur Hidayah", app.getCurrentUser().getFullName());
  }

  @Test public void registeredEmailShowsTheServersMessageAndTheFormAgain() throws Exception {
    // This address is expected to be registered on the test server already, so the server refuses
    // it.
    SignUpActivity activity = signUp("aisyah@example.com");

    waitFor(() -> ShadowDialog.getLatestDialog() != null);
    Dialog error = ShadowDialog.getLatestDialog();
    assertEquals("This e-mail address is already registered",
        ((MaterialDialog) error).getContentView().getText().toString());
    // The sign-up button can be clicked again and no user is signed in, so the form can be sent
    // again.
    assertTrue(activity.findViewById(R.id.sign_up).isClickable());
    assertFalse(ICartApplication.getInstance().isUserLoggedIn());
  }

  @Test public void agreementNamesTheTermsWhoseLinkOpensThem() {
    SignUpActivity activity = openForm();
    TextView agreement = activity.findViewById(R.id.textview_user_agreement);
    String terms = activity.getString(R.string.about_toc);
    assertEquals("By signing up, you agree to our " + terms + " and "
        + activity.getString(R.string.privacy_policies) + ".", agreement.getText().toString());

    Spanned text = (Spanned) agreement.getText();
    // The span is found at the terms' first character, so a span over the privacy-policy text is
    // not picked.
    int start = text.toString().indexOf(terms);
    // The span's onClick is called directly, because no touch event reaches the text in this test.
    text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(agreement);
    Intent page = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
    assertEquals(terms, page.getStringExtra("ICartConstant.EXTRAS.ABOUT_TITLE"));
  }
}
