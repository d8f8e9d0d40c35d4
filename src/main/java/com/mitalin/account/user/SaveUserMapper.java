package com.mitalin.account.user;

import com.mitalin.snowflakes.hoverfly.models.User;

import g.b.f0.n;

/**
 * Saves each emitted user through the loader, then passes that same object downstream unchanged.
 */
public final class SaveUserMapper implements n {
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
