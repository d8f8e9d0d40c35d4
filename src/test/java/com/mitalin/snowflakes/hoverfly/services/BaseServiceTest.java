/*
 * Runs CommonService.getAppConfig against a local MockWebServer, with one queued reply per call,
 * to check how BaseService turns HTTP failures into ServiceExceptions and when it calls the logout
 * hook. setUp points the API host property at the server, initialises DBFlow and the
 * ServiceLocator, and routes AuthHelper.errorConsumer into the logouts list. tearDown undoes each
 * of these so no test sees another test's server or hook. callFailing blocks on the call and
 * returns the ServiceException the call is required to throw.
 */
package com.mitalin.snowflakes.hoverfly.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.snowflakes.hoverfly.exceptions.ServiceException;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonService;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.HttpException;

/**
 * A service call through BaseService.observe against a mock server: a 401 reaches the logout
 * hook (AuthHelper.errorConsumer), and every HTTP failure arrives as a ServiceException read from
 * the error body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseServiceTest {
  private MockWebServer server;
  /**
   * Holds every throwable passed to the logout hook, in arrival order; it is a thread-safe list
   * because the hook may run off the test's thread.
   */
  private final List<Throwable> logouts = new CopyOnWriteArrayList<>();

  @Before
  public void setUp() throws Exception {
    server = new MockWebServer();
    server.start();
    String url = server.url("/").toString();
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, url.substring(0, url.length() - 1));
    // As ICartApplication.initApiConfig sets it at start.
    ApiEndpoints.appToken = "app-token";
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.64";
    FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
    ServiceLocator.init(RuntimeEnvironment.getApplication());
    ServiceLocator.get(CommonStorage.class).setAuthStateSerializer("");
    AuthHelper.resetAuthStateSubject();
    // Records each throwable the hook receives instead of logging out, so the tests can count
    // logouts.
    AuthHelper.errorConsumer = logouts::add;
  }

  @After
  public void tearDown() throws Exception {
    // Dropped before the server stops, so later failures no longer reach this test's list.
    AuthHelper.errorConsumer = null;
    AuthHelper.resetAuthStateSubject();
    server.shutdown();
    FlowManager.destroy();
    // Cleared so that a later test does not send requests to this shut-down server.
    System.clearProperty(ApiEndpoints.API_HOST_PROPERTY);
  }

  private ServiceException callFailing() {
    try {
      new CommonService().getAppConfig().blockingFirst();
    } catch (ServiceException e) {
      return e;
    }
    // Reached only when the call emits a value; a different exception type propagates and fails
    // the test by itself. The return below only satisfies the compiler, since fail throws.
    fail("the call must fail with a ServiceException");
    return null;
  }

  @Test
  public void unauthorizedReplyLogsOutAndCarriesTheServerMessage() {
    server.enqueue(new MockResponse().setResponseCode(401)
        .setBody("{\"error\":\"session expired\",\"extras\":{\"error_type\":\"expired_token\"}}"));

    ServiceException e = callFailing();

    assertEquals("session expired", e.getMessage());
    // Fields under "extras" in the error body are read back by key through getExtra.
    assertEquals("expired_token", e.getExtra("error_type"));
    assertEquals(1, logouts.size());
    // The hook gets the raw retrofit HttpException with its 401 code, while the caller gets the
    // ServiceException built from the body.
    assertEquals(401, ((HttpException) logouts.get(0)).code());
  }

  @Test
  public void otherFailuresDoNotLogOut() {
    server.enqueue(new MockResponse().setResponseCode(422)
        .setBody("{\"error\":\"too late\",\"type\":\"order_completed_error\"}"));
    ServiceException finished = callFailing();
    // A 422 whose body has type "order_completed_error" marks the exception as out of time.
    assertEquals(Boolean.TRUE, finished.isOutOfTime());

    server.enqueue(new MockResponse().setResponseCode(500).setBody("not json"));
    ServiceException unreadable = callFailing();
    // A body that is not JSON still yields a ServiceException, with isOutOfTime left null rather
    // than false.
    assertNull(unreadable.isOutOfTime());

    // Neither the 422 nor the 500 reaches the logout hook.
    assertTrue(logouts.isEmpty());
  }
}
