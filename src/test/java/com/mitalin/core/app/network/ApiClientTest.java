/*
 * Runs CommonAPI calls built by ApiFactory against a MockWebServer and inspects the recorded
 * requests. setUp points the API host at the server, sets the app token, gives Robolectric's
 * package record version 3.64 (code 364) so the version header has a known value, and initializes
 * DBFlow for the stored user and ServiceLocator for CommonStorage. Each test enqueues its reply
 * before making the call, because the server answers in queue order. tearDown stops the server,
 * destroys DBFlow and clears the property.
 */
package com.mitalin.core.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.shared.core.ApiFactory;
import com.mitalin.snowflakes.hoverfly.models.AppConfig;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonAPI;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.HttpException;

/**
 * The app's API calls as ApiFactory builds them (host from the setting, HeaderInterceptor's
 * headers, the app's Gson) against a mock server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {
  private MockWebServer server;
  private CommonStorage storage;

  @Before
  public void setUp() throws Exception {
    server = new MockWebServer();
    server.start();
    String url = server.url("/").toString();
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, url.substring(0, url.length() - 1));
    // As ICartApplication.initApiConfig sets it at start.
    ApiEndpoints.appToken = "app-token";
    Application app = RuntimeEnvironment.getApplication();
    // The mutable package record is edited in place, so the version the header interceptor reads
    // from the package manager is this one.
    PackageInfo info = shadowOf(app.getPackageManager())
        .getInternalMutablePackageInfo(app.getPackageName());
    info.versionName = "3.64";
    info.versionCode = 364;
    FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
    ServiceLocator.init(RuntimeEnvironment.getApplication());
    storage = ServiceLocator.get(CommonStorage.class);
  }

  @After
  public void tearDown() throws Exception {
    server.shutdown();
    FlowManager.destroy();
    System.clearProperty(ApiEndpoints.API_HOST_PROPERTY);
  }

  private CommonAPI api() {
    return ApiFactory.INSTANCE.provideApi(CommonAPI.class);
  }

  @Test
  public void callGoesToTheApiHostWithTheSessionHeadersAndMapsTheBody() throws Exception {
    storage.setOAuthToken("t0k");
    storage.setAndroidId("device-1");
    // The body has a single field, which checks that the app's Gson maps the snake_case key onto
    // promotionTncEnglishLanguage.
    server.enqueue(new MockResponse().setBody("{\"promotion_tnc_english_language\":\"terms\"}"));

    AppConfig config = api().getAppConfig().blockingFirst();

    RecordedRequest request = server.takeRequest();
    assertEquals("/api/config/mobile", request.getPath());
    assertEquals("Bearer t0k", request.getHeader("Authorization"));
    // With an OAuth token stored, the request carries Authorization and no X-Spree-Token.
    assertNull(request.getHeader("X-Spree-Token"));
    assertEquals("device-1", request.getHeader("X-DEVICE-ID"));
    assertEquals("app-token", request.getHeader("X-Spree-Client-Token"));
    assertEquals("3.64", request.getHeader("X-Happy-Client-Version"));
    // The value is lowercased so only its text, not its case, is checked.
    assertEquals("android", request.getHeader("X-Happy-Client-Type").toLowerCase());
    assertEquals("terms", config.promotionTncEnglishLanguage);
  }

  @Test
  public void withoutOAuthTokenTheStoredUsersKeyGoesInSpreeToken() throws Exception {
    // This test stores no OAuth token, so the key comes from the saved user's token and goes into
    // X-Spree-Token instead of Authorization.
    User user = new User();
    user.token = "legacy-key";
    user.save();
    server.enqueue(new MockResponse().setBody("{}"));
    api().getAppConfig().blockingFirst();
    RecordedRequest withKey = server.takeRequest();
    assertEquals("legacy-key", withKey.getHeader("X-Spree-Token"));
    assertNull(withKey.getHeader("Authorization"));

    // Once the user is deleted, the request goes out with neither header.
    User.deleteUser();
    server.enqueue(new MockResponse().setBody("{}"));
    api().getAppConfig().blockingFirst();
    RecordedRequest anonymous = server.takeRequest();
    assertNull(anonymous.getHeader("X-Spree-Token"));
    assertNull(anonymous.getHeader("Authorization"));
  }

  @Test
  public void unauthorizedReplyFailsTheCallWithItsStatus() {
    // A 401 surfaces from blockingFirst as Retrofit's HttpException carrying the status, and the
    // error body is kept on the response.
    server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error\":\"expired\"}"));
    try {
      api().getAppConfig().blockingFirst();
      fail("a 401 must fail the call");
    } catch (HttpException e) {
      assertEquals(401, e.code());
      assertTrue(e.response().errorBody() != null);
    }
  }
}
