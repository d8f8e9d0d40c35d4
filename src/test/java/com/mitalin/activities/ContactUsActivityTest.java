/*
 * Checks the contact screen: after the contact data loads, the phone and e-mail fields show the
 * configured values, and clicking the call button shows the phone number as the latest toast.
 */
package com.mitalin.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.mitalin.StartedAppTest;
import com.mitalin.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Contact us shows customer service's phone and e-mail from config/contact; the call button
 * tells the phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest extends StartedAppTest {
  @Test public void showsTheContactConfigAndTheCallButtonTellsThePhone() throws Exception {
    ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
    TextView phone = activity.findViewById(R.id.contact_us_phone);
    // Polls up to 100 rounds, idling the main looper and sleeping 50 ms each time, so the data has
    // about 5 seconds to arrive; a field still empty after that fails the first assertion.
    for (int i = 0; i < 100 && phone.getText().length() == 0; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }

    assertEquals("+60320000000", phone.getText().toString());
    assertEquals("help@example.com", ((TextView) activity.findViewById(R.id.contact_us_email)).getText().toString());

    activity.findViewById(R.id.contact_us_call).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // A second idle runs any tasks queued by the first one, so the toast exists before its text is
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("+60320000000", ShadowToast.getTextOfLatestToast());
  }
}
