package com.mitalin.segment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.segment.analytics.Analytics;
import com.segment.analytics.Traits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tracking: the home screens tell the analytics client who the signed-in user is (the
 * traits that AnalyticsTracker builds from the user and the chosen address). With consent the
 * client is the one the app's start builds; without it the SDKs stay unstarted and the client is
 * the one the analytics library builds from its write-key setting.
 */
@RunWith(RobolectricTestRunner.class)
public class UserIdentifyTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Before public void setUp() throws Exception {
    OrderTestSupport.startServer();
  }

  @After public void tearDown() {
    OrderTestSupport.stopServer();
  }

  private Traits homeIdentifiesTheUser() throws InterruptedException {
    Robolectric.buildActivity(MainHomeActivity.class).setup();
    OrderTestSupport.waitFor(() -> "aisyah@example.com".equals(Analytics.with(app).getAnalyticsContext().traits().email()));
    return Analytics.with(app).getAnalyticsContext().traits();
  }

  @Test public void consentedUserIsIdentifiedWithTheirAddressCountry() throws Exception {
    OrderTestSupport.signIn();

    Traits traits = homeIdentifiesTheUser();

    assertEquals("1", traits.userId());
    assertEquals("aisyah@example.com", traits.email());
    assertEquals("MY", traits.get("country"));
  }

  @Test public void userWhoDeclinedConsentStillOpensHome() throws Exception {
    AppStateReset.asInstalled();
    OrderTestSupport.saveSignedInUser();

    Traits traits = homeIdentifiesTheUser();

    assertEquals("1", traits.userId());
  }
}
