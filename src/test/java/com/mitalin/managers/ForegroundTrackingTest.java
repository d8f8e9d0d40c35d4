package com.mitalin.managers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.mitalin.activities.SortByActivity;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.callbacks2.ActionListener;
import com.mitalin.common.ICartApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app-wide foreground state: the screens report their resume and pause to the
 * application's ForegroundTracker; going from one screen to the next stays in the foreground, and
 * only when no screen has come back 500 ms after the last pause does the app count as in the
 * background, so that its listeners reset.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackingTest {
  private static ApiServer server;

  @BeforeClass public static void startServer() throws Exception {
    server = new ApiServer();
    System.setProperty("mitalin.api.host", server.start().replaceFirst("/api/$", ""));
  }

  @AfterClass public static void stopServer() {
    server.shutdown();
  }

  private static ActivityController<SortByActivity> sortScreen() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortByActivity.class);
    Bundle extras = new Bundle();
    extras.putString("ICartConstant.KEYS.EXTRAS.PREVIOUS_SCREEN", "store screen");
    intent.putExtras(extras);
    return Robolectric.buildActivity(SortByActivity.class, intent);
  }

  private static void waitMs(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
  }

  @Test
  public void movingBetweenScreensStaysForegroundAndLeavingTheAppGoesToBackground() {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    List<String> states = new ArrayList<>();
    app.getCartManager().addListener(new ActionListener() {
      @Override public void onReset() {
        states.add("background");
      }

      @Override public void onRefresh() {
        states.add("foreground");
      }
    });

    ActivityController<SortByActivity> first = sortScreen().setup();
    assertEquals(Arrays.asList("foreground"), states);

    // The next screen resumes before the first one's pause is older than 500 ms.
    ActivityController<SortByActivity> second = sortScreen().setup();
    first.pause();
    waitMs(600);
    assertEquals(Arrays.asList("foreground"), states);

    // The last screen goes away and nothing comes back in time.
    second.pause();
    waitMs(400);
    assertEquals(Arrays.asList("foreground"), states);
    waitMs(200);
    assertEquals(Arrays.asList("foreground", "background"), states);

    second.resume();
    assertEquals(Arrays.asList("foreground", "background", "foreground"), states);
  }
}
