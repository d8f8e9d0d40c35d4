/*
 * Tests AuthHelper.getFreshAccessToken against the serialized sign-in state held in CommonStorage,
 * which is reached through a ServiceLocator initialized on a plain Application. Each test writes
 * that state and then blocks for the first token. The shared subject is reset before and after
 * each test, and errorConsumer is cleared, because both are static and would otherwise carry over
 * between tests.
 */
package com.mitalin.core.app.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;

import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AuthorizationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The token every API call waits for (BaseService.observe): from the stored sign-in state, and
 * the logout hook when no token can be had.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthHelperTest {
  private CommonStorage storage;

  @Before
  public void setUp() {
    ServiceLocator.init(RuntimeEnvironment.getApplication());
    storage = ServiceLocator.get(CommonStorage.class);
    AuthHelper.resetAuthStateSubject();
  }

  @After
  public void tearDown() {
    AuthHelper.errorConsumer = null;
    AuthHelper.resetAuthStateSubject();
  }

  @Test
  public void withoutStoredSignInTheTokenIsEmpty() {
    // An empty serialized state yields an empty token, not an error.
    storage.setAuthStateSerializer("");
    assertEquals("", AuthHelper.getFreshAccessToken().blockingFirst());
  }

  @Test
  public void storedSignInGivesItsAccessTokenAndKeepsIt() {
    // After the token is read, storage holds the access token prefixed with "Bearer " and the
    // refresh token unchanged.
    storage.setAuthStateSerializer("{\"access_token\":\"abc\",\"refresh_token\":\"r1\"}");
    assertEquals("abc", AuthHelper.getFreshAccessToken().blockingFirst());
    assertEquals("Bearer abc", storage.getOAuthToken());
    assertEquals("r1", storage.getOAuthRefreshToken());
  }

  @Test
  public void expiredSignInFailsAtOnceAndReachesTheLogoutHook() {
    List<Throwable> seen = new ArrayList<>();
    AuthHelper.errorConsumer = seen::add;
    // A refresh token without an access token counts as an expired sign-in.
    storage.setAuthStateSerializer("{\"refresh_token\":\"r1\"}");
    try {
      AuthHelper.getFreshAccessToken().blockingFirst();
      fail("a sign-in without a token must fail");
    } catch (RuntimeException e) {
      // blockingFirst rethrows the failure as a RuntimeException. The hook must have been called
      // exactly once, with the same instance as AppAuth's general error constant.
      assertEquals(1, seen.size());
      assertSame(AuthorizationException.GeneralErrors.INVALID_REGISTRATION_RESPONSE, seen.get(0));
    }
  }
}
