package com.mitalin.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.mitalin.AppStateReset;
import com.mitalin.android.R;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.state.ApiEndpoints;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 19: contact us shows customer service's phone and e-mail from config/contact; the call button
 * tells the phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {
  private static ApiServer server;

  @BeforeClass public static void startServer() throws Exception {
    server = new ApiServer();
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, server.start().replaceFirst("/api/$", ""));
  }

  @AfterClass public static void stopServer() {
    server.shutdown();
  }

  /**
   * As on a device where the user has given consent: permissions granted at install, an
   * ANDROID_ID, the app's services started; taps re-enabled (a debounced tap re-enables them on
   * the main looper, which a finished test may not have run).
   */
  @Before public void startApp() {
    AppStateReset.asInstalled();
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID, "4f2a9c1e7b3d5a60");
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    ((ICartApplication) RuntimeEnvironment.getApplication()).initAppServices();
  }

  @After public void forgetProcessState() {
    AppStateReset.forgetProcessState();
  }

  @Test public void showsTheContactConfigAndTheCallButtonTellsThePhone() throws Exception {
    ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
    TextView phone = activity.findViewById(R.id.contact_us_phone);
    for (int i = 0; i < 100 && phone.getText().length() == 0; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }

    assertEquals("+60320000000", phone.getText().toString());
    assertEquals("help@example.com", ((TextView) activity.findViewById(R.id.contact_us_email)).getText().toString());

    activity.findViewById(R.id.contact_us_call).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("+60320000000", ShadowToast.getTextOfLatestToast());
  }
}
