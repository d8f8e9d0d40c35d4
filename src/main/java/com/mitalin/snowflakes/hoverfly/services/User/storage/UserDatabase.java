/*
 * Adds no state of its own: both static methods forward to User, so callers need no instance to
 * read or remove the stored user.
 */
package com.mitalin.snowflakes.hoverfly.services.User.storage;

import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

/** The signed-in user in the local database. */
public class UserDatabase extends BaseStorage.Database {

  public static User fetchCurrentUser() {
    return User.getCurrentUser();
  }

  public static void deleteUser() {
    User.deleteUser();
  }
}
