/*
 * Exchanges an authorization response for tokens and emits the resulting token response. observe2
 * wraps the asynchronous AppAuth token request in an emitter from execute. The callback either
 * reports the authorization error, or saves the result through AuthHelper and then emits it.
 */
package com.mitalin.account.user;

import androidx.annotation.NonNull;

import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.search.UseCase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

public class AuthorizeLoader extends UseCase<TokenResponse> {
  @NonNull
  private AuthorizationResponse authConfig;

  @NonNull
  private AuthorizationService authService;

  public AuthorizeLoader(
    @NonNull AuthorizationResponse authConfig,
    @NonNull AuthorizationService authService
  ) {
    this.authConfig = authConfig;
    this.authService = authService;
  }

  @NonNull
  @Override
  public Observable<TokenResponse> observe2() {
    return execute(emitter -> {
      performAuthRequest(emitter);
    });
  }

  private void performAuthRequest(ObservableEmitter emitter) {
    authService
      .performTokenRequest(authConfig.createTokenExchangeRequest(), ((authResponse, ex) -> {
        handleAuthResult(emitter, authResponse, ex);
      }));
  }

  /**
   * Runs inside the token-request callback, so one of an error or a value reaches the emitter.
   * onComplete is called only when emitValue returns true.
   */
  private void handleAuthResult(
    ObservableEmitter emitter,
    TokenResponse authResponse,
    AuthorizationException ex
  ) {
    if (ex != null) {
      emitError(emitter, ex);
      return;
    }

    AuthHelper.saveAuthResponse(null, authConfig, authResponse);

    if (emitValue(emitter, authResponse)) {
      emitter.onComplete();
    }
  }
}
