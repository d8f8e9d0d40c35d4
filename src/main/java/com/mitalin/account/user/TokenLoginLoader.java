/*
 * Logs in with a login token once a session token is available. observe2 subscribes to the
 * AdvertisingIdTask. For each string it emits, it calls the login service with the login token,
 * that string and the order number stored in shared preferences, and concatMap keeps the logins in
 * emission order.
 */
package com.mitalin.account.user;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.search.usecase.general.AdvertisingIdTask;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.Login.LoginService;

import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class TokenLoginLoader extends UseCase<User> {
  private String loginToken;
  private AdvertisingIdTask authSession;

  public TokenLoginLoader(String loginToken, AdvertisingIdTask authSession) {
    this.loginToken = loginToken;
    this.authSession = authSession;
  }

  private String orderNumber() {
    return sharedPreferences().getOrderNumber();
  }

  private LoginService loginService() {
    return ServiceLocator.getService(LoginService.class);
  }

  private SharedPreferencesManager sharedPreferences() {
    return SharedPreferencesManager.getInstance();
  }

  /**
   * The order number is read from preferences on every call, so a value saved after construction
   * is used.
   */
  private ObservableSource loginWithSessionToken(String token) throws Exception {
    return loginService().loginWithToken(loginToken, token, orderNumber());
  }

  @Override
  @NonNull
  public Observable<User> observe2() {
    return authSession.observe2()
      .concatMap(this::loginWithSessionToken);
  }
}
