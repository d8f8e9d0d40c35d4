/*
 * Checks the refer-a-friend screen in an app already started through StartedAppTest. openReferral
 * builds the screen and polls until its title text is filled, which marks the texts as loaded. One
 * test clicks share and unwraps the share intent from the chooser Robolectric recorded. The other
 * clicks the terms text and checks the web screen's intent and the URL it carries. Both read the
 * next started intent after idling the main looper.
 */
package com.mitalin.ui.module.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.ui.module.webview.termandcondition.TermAndConditionWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Refer a friend shows the texts of config/user; sharing sends the app link that names the
 * referrer; the terms link opens the referral terms.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralActivityTest extends StartedAppTest {
  /**
   * Polls at most 100 times, 50 ms apart, about five seconds. It returns even if the title never
   * fills, and the callers' assertions then fail.
   */
  private static ReferralActivity openReferral() throws InterruptedException {
    ReferralActivity activity = Robolectric.buildActivity(ReferralActivity.class,
        ReferralActivityRouter.newInstance().create(RuntimeEnvironment.getApplication())).setup().get();
    TextView title = activity.findViewById(R.id.ui_view_discount_title_textview);
    for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    return activity;
  }

  @Test public void showsTheReferralTextsAndSharesTheLink() throws Exception {
    ReferralActivity activity = openReferral();

    assertEquals("Give RM10, get RM10",
        ((TextView) activity.findViewById(R.id.ui_view_discount_title_textview)).getText().toString());
    assertEquals("Invite friends",
        ((TextView) activity.findViewById(R.id.ui_view_referral_page_subtitle_textview)).getText().toString());

    activity.findViewById(R.id.ui_view_share_your_links_button).performClick();
    // The click's work is posted to the main looper, so idling it lets the started intent be
    // recorded.
    shadowOf(Looper.getMainLooper()).idle();

    shadowOf(Looper.getMainLooper()).idle();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    // The share goes through a chooser; the actual share intent travels inside it as EXTRA_INTENT.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    String text = share.getStringExtra(Intent.EXTRA_TEXT);
    // The shared text starts with the title followed by a space, before the link.
    assertTrue(text, text.startsWith("Give RM10, get RM10 "));
    assertTrue(text, text.contains("https://mitalin.onelink.me/?af_channel=referral"));
  }

  @Test public void termsOpenTheReferralTermsPage() throws Exception {
    ReferralActivity activity = openReferral();

    activity.findViewById(R.id.ui_view_term_condition_textview).performClick();
    // Idled before the started intent is read, as in the share test.
    shadowOf(Looper.getMainLooper()).idle();

    shadowOf(Looper.getMainLooper()).idle();

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(TermAndConditionWebActivity.class.getName(), next.getComponent().getClassName());
    // The terms URL is passed to the web screen in the "url_tnc" extra.
    assertEquals("http://127.0.0.1/referral-terms", next.getStringExtra("url_tnc"));
  }
}
