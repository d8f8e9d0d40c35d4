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
import net.openid.appauth.d_2;
import net.openid.appauth.e_2;
import net.openid.appauth.g_2;
import net.openid.appauth.h_2;
import net.openid.appauth.q;

import org.json.JSONException;

public class AuthHelper {

  private static SingleSubject<d_2> authStateSubject;

  public static e_2 buildAuthRequest(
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
    h_2 serviceConfiguration;

    serviceConfiguration = new h_2(
      Uri.parse(ApiEndpoints.baseUrl + "auth"),
      Uri.parse(ApiEndpoints.baseUrl + "token"),
      Uri.parse(ApiEndpoints.baseUrl + "logout"));
    CommonStorage commonStorage = ServiceLocator.get(CommonStorage.class);

    Map<String, String> params = new HashMap<>();
    params.put("ui_locales", commonStorage.getLanguageCode());

    String sourceQuery = "";

    // Only source is percent-encoded. When source is null, its parameter is left out entirely.
    if (source != null) sourceQuery = "&source=" + Uri.encode(source);

    // Null values from storage or arguments are concatenated as the text "null".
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

    e_2.b authRequestBuilder = new e_2.b(
      serviceConfiguration,
      "android",
      "code",
      Uri.parse(redirectUri)
    );

    authRequestBuilder.n("openid", "profile");
    authRequestBuilder.b(params);
    return authRequestBuilder.a();
  }

  public static Intent createAuthIntent(g_2 authorizationService, e_2 authRequest) {
    return authorizationService.d(authRequest);
  }

  public static Long getTokenExpiry() {
    CommonStorage commonStorage = ServiceLocator.get(CommonStorage.class);
    // Missing stored state returns 1000 and a parse failure returns 0, so callers can tell the two
    // apart.
    if (commonStorage.getAuthStateSerializer().isEmpty()) return 1000L;
    try {
      d_2 authState = d_2.k(commonStorage.getAuthStateSerializer());
      return authState.g();
    } catch (JSONException e) {
      return 0L;
    }
  }

  public static Consumer<Throwable> errorConsumer;

  public static String getAuthFlow(q receivedTokenResponse) {
    JWT jwt = new JWT(receivedTokenResponse.c_3);
    return jwt.getClaim("auth_flow").asString();
  }

  public static String getAuthMethod(q receivedTokenResponse) {
    JWT jwt = new JWT(receivedTokenResponse.c_3);
    return jwt.getClaim("auth_method").asString();
  }

  public static Boolean isPhoneNumberVerified(q receivedTokenResponse) {
    JWT jwt = new JWT(receivedTokenResponse.c_3);
    return jwt.getClaim("phone_number_verified").asBoolean();
  }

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

    /**
     * retryCount lives in the instance, which is created once per getFreshAccessToken call. The
     * limits therefore span all retries of that stream.
     */
    private Observable resolveRetry(Throwable throwable) throws Exception {
      if (
        throwable instanceof AuthorizationException &&
          ((AuthorizationException) throwable).b == AuthorizationException.a.h.b
      ) return Observable.error(throwable);

      if (throwable instanceof AuthorizationException) {
        AuthorizationException.c tokenRequestErrors = null;
        // Matching errors retry after a fixed 500 ms while the incremented counter stays at or
        // below 3.
        if (
          ((AuthorizationException) throwable).b == tokenRequestErrors.c.b &&
            ++retryCount <= 3
        ) return Observable.timer(500L, TimeUnit.MILLISECONDS);
      }

      // The counter starts at 0, so the first and second failures retry (counts 1 and 2) and the
      // third ends with the error. That gives two retries, 3000 ms apart as used below. A
      // JSONException is never retried.
      if (++retryCount < 3 && !(throwable instanceof JSONException)) return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
      return Observable.error(throwable);
    }
  }

  /**
   * Dropping the subject makes the next getFreshAccessToken re-read and re-parse the stored state.
   */
  synchronized public static void resetAuthStateSubject() {
    authStateSubject = null;
  }

  /**
   * Synchronized so two callers cannot both create the subject.
   */
  synchronized public static Observable<String> getFreshAccessToken() {
    CommonStorage commonStorage = ServiceLocator.get(CommonStorage.class);
    String authState = commonStorage.getAuthStateSerializer();
    // When this check on the stored state passes, the method emits an empty token without touching
    // the subject.
    if (org.apache.commons.lang3.c.k(authState)) return Observable.just("");

    // The state is parsed once and shared by later calls until reset, even if storage changes in
    // between.
    if (authStateSubject == null) {
      authStateSubject = SingleSubject.create();
      Observable.just(authState)
        .map(d_2::k)
        .singleOrError()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(authStateSubject);
    }

    return authStateSubject.toObservable()
      .concatMapSingle(authState1 -> {
        SingleSubject<String> tokenSubject = SingleSubject.create();
        authState1.o(ServiceLocator.authorizationService, (accessToken, idToken, ex) -> {
          // Storage is updated only when a token comes back. A null token emits "" and leaves
          // storage unchanged.
          if (ex != null) {
            tokenSubject.onError(ex);
          } else {
            if (accessToken != null) {
              commonStorage.setOAuthToken(accessToken);
              commonStorage.setOAuthRefreshToken(authState1.j());
              commonStorage.setAuthStateSerializer(authState1.n());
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
        // This runs after retryWhen, so errorConsumer sees only the final error once retries are
        // exhausted.
        if (errorConsumer != null) errorConsumer.accept(throwable);
      })
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io());
  }

  public static void saveAuthResponse(
    final AuthorizationException error,
    final net.openid.appauth.f_2 response,
    final q tokenResponse
  ) {
    // tokenResponse must be non-null because its fields are read directly below.
    d_2 authState = new d_2(response, error);
    authState.r(tokenResponse, null);
    CommonStorage commonStorage = ServiceLocator.get(CommonStorage.class);
    commonStorage.setOAuthToken(tokenResponse.c_3);
    commonStorage.setOAuthRefreshToken(tokenResponse.f);
    commonStorage.setAuthStateSerializer(authState.n());
  }

}
