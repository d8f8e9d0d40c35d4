/*
 * Drives phone verification against a test server that is started before each test and stopped
 * after it. sendCodeTo types a number on the first screen and builds the code screen from the
 * intent that screen starts. verify types a code and returns the next started screen, or null once
 * only a dialog has appeared. setUp copies System.out into a buffer so smsCode can read the code
 * that the server prints, and tearDown restores the stream. The success-screen tests idle the main
 * looper for two seconds, then collect every started screen to find the age and gender survey.
 */
package com.mitalin.modules.PhoneVerification;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mitalin.OrderTestSupport;
import com.mitalin.activities.AgeAndGenderActivity;
import com.mitalin.android.R;
import com.mitalin.modules.PhoneVerification.PhoneOTP.PhoneOTPActivity;
import com.mitalin.modules.PhoneVerification.PhoneVerificationSuccess.PhoneVerificationSuccessActivity;
import com.mitalin.modules.PhoneVerification.Verification.PhoneVerificationV2Activity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Phone verification after sign-up. The number goes to the server, which sends a code (its
 * stand-in prints the SMS), the code typed on the next screen verifies the number on the user's
 * account and the success screen follows, then the account; a wrong code gets the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationTest {
  /**
   * printed gathers everything written to System.out during a test, and console keeps the original
   * stream so tearDown can put it back.
   */
  private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
  private PrintStream console;

  @Before public void setUp() throws Exception {
    console = System.out;
    // Each byte goes to both streams, so output still reaches the console while smsCode can search
    // it. The true argument turns on auto-flush.
    System.setOut(new PrintStream(new OutputStream() {
      @Override public void write(int b) {
        printed.write(b);
        console.write(b);
      }
    }, true));
    OrderTestSupport.startServer();
    OrderTestSupport.signIn();
    // A Malaysian SIM: the country picker starts there.
    shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("my");
  }

  @After public void tearDown() {
    // Restoring the stream here keeps later tests from writing into this instance's buffer.
    System.setOut(console);
    OrderTestSupport.stopServer();
  }

  /** The number typed on the first screen; the code screen that follows. */
  private static PhoneOTPActivity sendCodeTo(String number) throws InterruptedException {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneVerificationV2Activity.class)
        .putExtra("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN", "ACCOUNT");
    PhoneVerificationV2Activity phone = Robolectric.buildActivity(PhoneVerificationV2Activity.class, intent).setup().get();
    ((EditText) phone.findViewById(R.id.edittext_phone_number)).setText(number);
    click(phone.findViewById(R.id.button_next));
    // A one-slot array, because the lambda can only capture effectively final locals.
    // Robolectric's getNextStartedActivity removes the intent it returns, so the lambda stores it
    // instead of asking twice.
    Intent[] next = new Intent[1];
    waitFor(() -> (next[0] = shadowOf(phone).getNextStartedActivity()) != null);
    assertEquals(PhoneOTPActivity.class.getName(), next[0].getComponent().getClassName());
    // The code screen is built from the very intent the first screen started, so it gets the
    // extras that screen put on it.
    return Robolectric.buildActivity(PhoneOTPActivity.class, next[0]).setup().get();
  }

  /**
   * Returns null when the wait ended on a dialog instead of a started screen (a wrong or short
   * code); callers then read ShadowDialog.getLatestDialog().
   */
  private static Intent verify(Activity otp, String code) throws InterruptedException {
    ((EditText) otp.findViewById(R.id.edittext_verify)).setText(code);
    click(otp.findViewById(R.id.button_verify_number));
    Intent[] next = new Intent[1];
    waitFor(() -> (next[0] = shadowOf(otp).getNextStartedActivity()) != null
        || ShadowDialog.getLatestDialog() != null);
    return next[0];
  }

  private String smsCode() {
    // The last match wins, so if the code was printed more than once, the newest one is used. For
    // example, "verification code is 4821" yields "4821"; with nothing printed the result is null.
    Matcher m = Pattern.compile("verification code is (\\d+)").matcher(printed.toString());
    String code = null;
    while (m.find()) code = m.group(1);
    return code;
  }

  @Test public void theSmsCodeVerifiesTheNumberOnTheAccount() throws Exception {
    PhoneOTPActivity otp = sendCodeTo("12 987 6543");

    Intent next = verify(otp, smsCode());

    assertNotNull(next);
    assertEquals(PhoneVerificationSuccessActivity.class.getName(), next.getComponent().getClassName());
    // The number is read back from the server's account: the Malaysian country code 60 is put
    // before "12 987 6543" with the spaces dropped, giving "+60129876543".
    assertEquals("+60129876543", OrderTestSupport.get("users/me").get("phone").getAsString());
    // After its animation the success screen goes on as sign-up would have: the account, with the
    // age and gender survey on top.
    PhoneVerificationSuccessActivity success =
        Robolectric.buildActivity(PhoneVerificationSuccessActivity.class, next).setup().get();
    // Two seconds covers the success screen's animation, after which it starts the next screens.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    List<String> started = new ArrayList<>();
    // Every started intent is drained, because the survey need not be the first screen started.
    for (Intent screen; (screen = shadowOf(success).getNextStartedActivity()) != null; ) {
      started.add(screen.getComponent().getClassName());
    }
    assertTrue(started.toString(), started.contains(AgeAndGenderActivity.class.getName()));
  }

  /** The device turned while the success screen shows: the screen still goes on to the account. */
  @Test public void theSuccessScreenTurnedStillGoesOn() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneVerificationSuccessActivity.class)
        .putExtra("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN", "ACCOUNT");
    ActivityController<PhoneVerificationSuccessActivity> success =
        Robolectric.buildActivity(PhoneVerificationSuccessActivity.class, intent).setup();

    // recreate runs the screen through a configuration change, such as a rotation, before its
    // delayed start has run.
    success.recreate();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

    List<String> started = new ArrayList<>();
    for (Intent screen; (screen = shadowOf(success.get()).getNextStartedActivity()) != null; ) {
      started.add(screen.getComponent().getClassName());
    }
    assertTrue(started.toString(), started.contains(AgeAndGenderActivity.class.getName()));
  }

  @Test public void aWrongCodeGetsTheServersMessage() throws Exception {
    PhoneOTPActivity otp = sendCodeTo("129876543");
    // Picks a code that surely differs from the real one: if the SMS code is "0000", "1111" is
    // typed instead.
    String wrong = "0000".equals(smsCode()) ? "1111" : "0000";

    verify(otp, wrong);

    MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertEquals("The code is not correct", error.getContentView().getText().toString());
    assertTrue(otp.findViewById(R.id.button_verify_number).isEnabled());
    // The account keeps its earlier number, so a wrong code changed nothing on the server.
    assertEquals("+60123456789", OrderTestSupport.get("users/me").get("phone").getAsString());
  }

  @Test public void aShortCodeIsNotSentAndAsksForTheFullCode() throws Exception {
    PhoneOTPActivity otp = sendCodeTo("129876543");

    verify(otp, "12");

    MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertNotNull(error);
    assertEquals(((TextView) otp.findViewById(R.id.textview_phone_number)).getText().toString(),
        error.getContentView().getText().toString());
    // The progress bar stays hidden after a two-digit code.
    assertEquals(View.GONE, otp.findViewById(R.id.verify_number_progress_bar).getVisibility());
  }
}
