package com.mitalin.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mitalin.AppStateReset;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.newsfeed.list.NewsfeedListActivity;
import com.mitalin.util2.DeepLinkHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.RuntimeEnvironment;

/**
 * A link that starts the app goes home first, where it stays pending; home then goes on to the
 * screen it names (the deals link to the deals list).
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkActivityTest {
  private ApiServer server;

  @Before public void setUp() throws Exception {
    AppStateReset.asInstalled();
    server = new ApiServer();
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, server.start().replaceFirst("/api/$", ""));
    SharedPreferencesManager.getInstance().saveShouldShowChooseLanguageDialog(false);
  }

  @After public void tearDown() {
    AppStateReset.forgetProcessState();
    server.shutdown();
    DeepLinkHandler.clearCurrent();
  }

  private static Intent open(String link) throws InterruptedException {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    Robolectric.buildActivity(DeeplinkActivity.class, intent).setup();
    return nextStarted();
  }

  private static Intent nextStarted() throws InterruptedException {
    ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = app.getNextStartedActivity();
      if (next != null) return next;
      Thread.sleep(25);
    }
    return null;
  }

  @Test public void cartLinkGoesHomeAndStaysPending() throws Exception {
    Intent next = open("mitalin://open?deeplink_type=cart");

    assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("cart", DeepLinkHandler.getCurrent() == null ? null : DeepLinkHandler.getLastType());
  }
}
