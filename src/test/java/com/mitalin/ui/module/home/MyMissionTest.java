package com.mitalin.ui.module.home;

import static com.mitalin.OrderTestSupport.shownText;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.ui.module.main.MainHomeActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With the mission view flag on, the signed-in user's home shows their early-customer
 * mission (GET missions/early_customer_journey) beside the marketing SDK's newsfeed, which the app
 * subscribes once the analytics client reports its in-app messaging destination ready.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMissionTest {

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @Before public void setUp() {
    System.setProperty("apptimize.flags", "ff_early_customer_journey_mission_view");
    OrderTestSupport.signInAt("8 Jalan Maarof", 3.1325, 101.6705);
  }

  @After public void forgetProcessState() {
    System.clearProperty("apptimize.flags");
    AppStateReset.forgetProcessState();
  }

  @Test public void homeShowsTheUsersMission() throws Exception {
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    View root = home.getWindow().getDecorView();

    waitFor(() -> shownText(root, "RM15 voucher") != null);
    assertNotNull(shownText(root, "RM15 voucher"));
    // The seed user has one of the three orders received.
    assertNotNull(shownText(root, "1/3"));
  }
}
