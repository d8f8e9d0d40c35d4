package com.mitalin.account.user;

import androidx.annotation.NonNull;

import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.search.UseCase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.f_2;
import net.openid.appauth.g_2;
import net.openid.appauth.q;

public class AuthorizeLoader extends UseCase<q> {
  @NonNull
  private f_2 authConfig;

  @NonNull
  private g_2 authService;

  public AuthorizeLoader(
    @NonNull f_2 authConfig,
    @NonNull g_2 authService
  ) {
    this.authConfig = authConfig;
    this.authService = authService;
  }

  @NonNull
  @Override
  public Observable<q> observe2() {
    return execute(emitter -> {
      performAuthRequest(emitter);
    });
  }

  private void performAuthRequest(ObservableEmitter emitter) {
    authService
      .f(authConfig.b(), ((authResponse, ex) -> {
        handleAuthResult(emitter, authResponse, ex);
      }));
  }

  /**
   * An error ends the stream before anything is saved, so a failed request never replaces the
   * stored auth response.
   */
  private void handleAuthResult(
    ObservableEmitter emitter,
    q authResponse,
    AuthorizationException ex
  ) {
    if (ex != null) {
      emitError(emitter, ex);
      return;
    }

    // Saved before emitting, so subscribers see the response already stored.
    AuthHelper.saveAuthResponse(null, authConfig, authResponse);

    // Completes only when emitValue reports the value went out.
    if (emitValue(emitter, authResponse)) {
      emitter.onComplete();
    }
  }
}
