/*
 * Logs the user out through the user service found via ServiceLocator, returning the service's
 * logout observable directly.
 */
package com.mitalin.account.user;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.services.User.UserService;

import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

public class LogoutLoader extends UseCase<Void> {

  @NonNull
  @Override
  public Observable<Void> observe2() {
    return userService().authLogout();
  }

  public UserService userService() {
    return ServiceLocator.getService(UserService.class);
  }
}
