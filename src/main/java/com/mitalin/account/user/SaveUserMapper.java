/*
 * RxJava mapping function that hands each emitted user to a UserProfileLoader for saving and
 * passes the same object on unchanged.
 */
package com.mitalin.account.user;

import com.mitalin.snowflakes.hoverfly.models.User;

import io.reactivex.functions.Function;

public final class SaveUserMapper implements Function {
  public final UserProfileLoader profileLoader;

  public SaveUserMapper(UserProfileLoader profileLoader) {
    this.profileLoader = profileLoader;
  }

  @Override
  public final Object apply(Object user) {
    profileLoader.saveUser((User) user);
    return user;
  }
}
