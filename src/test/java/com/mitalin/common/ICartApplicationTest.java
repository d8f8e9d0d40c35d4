/*
 * Runs the application's start against a local ApiServer. Before each test, app state is reset to
 * as-installed and the API host property is pointed at the server, because onCreate reads that
 * property. After each test, the process state is forgotten and the server is shut down, so no
 * test sees another's user or server.
 */
package com.mitalin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitalin.AppStateReset;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.snowflakes.hoverfly.models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: its API client follows the API host setting, the SDKs wait for privacy consent,
 * and the stored user's profile is refreshed from the server (refreshCorporateUser, which runs
 * for a user not marked corporate).
 */
@RunWith(RobolectricTestRunner.class)
public class ICartApplicationTest {
  private ApiServer server;
  private String host;

  @Before public void startServer() throws Exception {
    AppStateReset.asInstalled();
    server = new ApiServer();
    host = server.start().replaceFirst("/api/$", "");
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, host);
  }

  @After public void stopServer() {
    AppStateReset.forgetProcessState();
    server.shutdown();
  }

  @Test public void startPointsTheApiAtTheSettingAndWaitsForConsent() {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();

    app.onCreate();

    // ApiEndpoints adds "/api/" back to the host it read from the property.
    assertEquals(host + "/api/", ApiEndpoints.apiUrl);
    assertTrue(app.getPreferences().shouldShowPrivacyPolicyConsent());
    // With privacy consent still pending, onCreate leaves the services uninitialized until
    // initAppServices is called explicitly below.
    assertFalse(app.initialized);

    app.initAppServices();
    assertTrue(app.initialized);
  }

  @Test public void storedUserIsRefreshedFromTheServerAtStart() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    User stale = new User();
    stale.remoteId = 1L;
    stale.email = "aisyah@example.com";
    stale.token = "seed-token-aisyah";
    stale.firstName = "Old name";
    // The user goes both to the database and to the preferences so that onCreate finds it as the
    // current user.
    stale.save();
    app.getPreferences().saveUserAttributes(stale);

    app.onCreate();
    // The refresh finishes asynchronously. The loop drains the main looper up to 200 times, 25 ms
    // apart (about 5 s), and stops early once the first name changes.
    for (int i = 0; i < 200 && "Old name".equals(User.getCurrentUser().firstName); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }

    assertEquals("Aisyah", User.getCurrentUser().firstName);
  }
}
