/*
 * Builds the OAuth login request, stores the resulting tokens and later hands out fresh access
 * tokens, with AppAuth's AuthState as the stored record. saveAuthResponse writes the token,
 * refresh token and serialized AuthState to CommonStorage. getFreshAccessToken parses that state
 * once into a shared subject, refreshes through AppAuth and writes the three values back.
 * RetryWithDelay decides which refresh failures are retried, and errorConsumer hears about the
 * ones that remain.
 */
package com.mitalin.core.app.country;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.auth0.android.jwt.JWT;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.SingleSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

public class AuthHelper {

  /**
   * Holds the parsed AuthState shared by all getFreshAccessToken callers. A SingleSubject replays
   * its value or error to every new subscriber, so it stays until resetAuthStateSubject clears it.
   */
  private static SingleSubject<AuthState> authStateSubject;

  /**
   * Points the three endpoints at ApiEndpoints.baseUrl and sends the stored language as
   * ui_locales. Order, version and device values ride as query parameters on the redirect URI.
   * Only source is URI-encoded, and it is added only when not null.
   */
  public static AuthorizationRequest buildAuthRequest(
    String country,
    String clientVersion,
    String clientBuild,
    String orderNumber,
    String orderToken,
    String scheme,
    String cashShieldSessionId,
    @Nullable String source,
    String anonymousId,
    String amplitudeDeviceId
  ) {
    AuthorizationServiceConfiguration serviceConfiguration;

    serviceConfiguration = new AuthorizationServiceConfiguration(
      Uri.parse(ApiEndpoints.baseUrl + "auth"),
      Uri.parse(ApiEndpoints.baseUrl + "token"),
      Uri.parse(ApiEndpoints.baseUrl + "logout"));
    CommonStorage commonStorage = ServiceLocator.get(CommonStorage.class);

    Map<String, String> params = new HashMap<>();
    params.put("ui_locales", commonStorage.getLanguageCode());

    String sourceQuery = "";

    if (source != null) sourceQuery = "&source=" + Uri.encode(source);

    String redirectUri = scheme + "://oauth2callback" +
      "?order_number=" + orderNumber +
        "&order_token=" + orderToken +
        "&country=" + country +
        "&client_type=android" +
        "&client_version=" + clientVersion +
        "&client_build=" + clientBuild +
        "&advertising_id=" + commonStorage.getAndroidAdsId() +
        "&appsflyer_id=" + commonStorage.getAppsFlyerUid() +
        "&device_id=" + commonStorage.getAndroidId() +
        "&cash_shield_session_id=" + cashShieldSessionId +
        "&referral_channel=" + commonStorage.getReferralChannel() +
        "&referrer_id=" + commonStorage.getReferrerId() +
        "&anonymous_id=" + anonymousId +
        "&amplitude_device_id=" + amplitudeDeviceId +
        sourceQuery;

    AuthorizationRequest.Builder authRequestBuilder = new AuthorizationRequest.Builder(
      serviceConfiguration,
      "android",
      "code",
      Uri.parse(redirectUri)
    );

    authRequestBuilder.setScopes("openid", "profile");
    authRequestBuilder.setAdditionalParameters(params);
    return authRequestBuilder.build();
  }

  public static Intent createAuthIntent(AuthorizationService authorizationService, AuthorizationRequest authRequest) {
    return authorizationService.getAuthorizationRequestIntent(authRequest);
  }

  /**
   * Returns 1000 without parsing when nothing is stored, 0 when the stored JSON fails to parse,
   * and otherwise the stored access-token expiry.
   */
  public static Long getTokenExpiry() {
    CommonStorage commonStorage = ServiceLocator.get(CommonStorage.class);
    if (commonStorage.getAuthStateSerializer().isEmpty()) return 1000L;
    try {
      AuthState authState = AuthState.jsonDeserialize(commonStorage.getAuthStateSerializer());
      return authState.getAccessTokenExpirationTime();
    } catch (JSONException e) {
      return 0L;
    }
  }

  /**
   * getFreshAccessToken passes this hook any error left after retries, and skips it while it is
   * null.
   */
  public static Consumer<Throwable> errorConsumer;

  /**
   * Decodes the access token as a JWT to read one claim; the next two methods do the same.
   */
  public static String getAuthFlow(TokenResponse receivedTokenResponse) {
    JWT jwt = new JWT(receivedTokenResponse.accessToken);
    return jwt.getClaim("auth_flow").asString();
  }

  public static String getAuthMethod(TokenResponse receivedTokenResponse) {
    JWT jwt = new JWT(receivedTokenResponse.accessToken);
    return jwt.getClaim("auth_method").asString();
  }

  public static Boolean isPhoneNumberVerified(TokenResponse receivedTokenResponse) {
    JWT jwt = new JWT(receivedTokenResponse.accessToken);
    return jwt.getClaim("phone_number_verified").asBoolean();
  }

  /**
   * Used with retryWhen: a returned timer resubscribes once it fires, and a returned error ends
   * the stream. The count lives in this instance, so each getFreshAccessToken call starts at zero,
   * and all error kinds share it.
   */
  private static class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    private final int delayMillis;
    private int retryCount = 0;

    public RetryWithDelay(int delayMillis) {
      this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) {
      return attempts.flatMap(throwable -> resolveRetry(throwable));
    }

    private Observable resolveRetry(Throwable throwable) throws Exception {
      if (
        throwable instanceof AuthorizationException &&
          ((AuthorizationException) throwable).code == AuthorizationException.GeneralErrors.INVALID_REGISTRATION_RESPONSE.code
      ) return Observable.error(throwable);

      if (throwable instanceof AuthorizationException) {
        // The null local only reaches a static constant, so nothing is thrown. Invalid-grant
        // errors retry after 500 ms while the incremented count is at most 3.
        AuthorizationException.TokenRequestErrors tokenRequestErrors = null;
        if (
          ((AuthorizationException) throwable).code == tokenRequestErrors.INVALID_GRANT.code &&
            ++retryCount <= 3
        ) return Observable.timer(500L, TimeUnit.MILLISECONDS);
      }

      // Other errors retry after delayMillis while the incremented count is below 3, and
      // JSONException never does. With only network errors, counts 1 and 2 retry and 3 fails. A
      // fourth invalid grant reaches 4 above and then 5 here, so it fails.
      if (++retryCount < 3 && !(throwable instanceof JSONException)) return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
      return Observable.error(throwable);
    }
  }

  synchronized public static void resetAuthStateSubject() {
    authStateSubject = null;
  }

  /**
   * Emits an empty string at once when nothing is stored. Otherwise the state is parsed only on
   * the first call after a reset.
   */
  synchronized public static Observable<String> getFreshAccessToken() {
    CommonStorage commonStorage = ServiceLocator.get(CommonStorage.class);
    String authState = commonStorage.getAuthStateSerializer();
    if (org.apache.commons.lang3.StringUtils.isEmpty(authState)) return Observable.just("");

    if (authStateSubject == null) {
      authStateSubject = SingleSubject.create();
      Observable.just(authState)
        .map(AuthState::jsonDeserialize)
        .singleOrError()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(authStateSubject);
    }

    // The AppAuth callback is bridged into a SingleSubject so the chain waits for it. A retry
    // resubscribes to the cached subject, so only this token step runs again. A cached parse error
    // is a JSONException, so it is not retried.
    return authStateSubject.toObservable()
      .concatMapSingle(authState1 -> {
        SingleSubject<String> tokenSubject = SingleSubject.create();
        authState1.performActionWithFreshTokens(ServiceLocator.authorizationService, (accessToken, idToken, ex) -> {
          if (ex != null) {
            tokenSubject.onError(ex);
          } else {
            // Writing back lets a later reset and reparse start from the refreshed state; a null
            // token yields an empty string instead of an error.
            if (accessToken != null) {
              commonStorage.setOAuthToken(accessToken);
              commonStorage.setOAuthRefreshToken(authState1.getRefreshToken());
              commonStorage.setAuthStateSerializer(authState1.jsonSerializeString());
              tokenSubject.onSuccess(accessToken);
            } else {
              tokenSubject.onSuccess("");
            }
          }
        });
        return tokenSubject;
      })
      .retryWhen(new RetryWithDelay(3000))
      .doOnError(throwable -> {
        if (errorConsumer != null) errorConsumer.accept(throwable);
      })
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io());
  }

  public static void saveAuthResponse(
    final AuthorizationException error,
    final net.openid.appauth.AuthorizationResponse response,
    final TokenResponse tokenResponse
  ) {
    AuthState authState = new AuthState(response, error);
    authState.update(tokenResponse, null);
    CommonStorage commonStorage = ServiceLocator.get(CommonStorage.class);
    commonStorage.setOAuthToken(tokenResponse.accessToken);
    commonStorage.setOAuthRefreshToken(tokenResponse.refreshToken);
    commonStorage.setAuthStateSerializer(authState.jsonSerializeString());
  }

}
