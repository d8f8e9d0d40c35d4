package com.mitalin.events;

/** Posted on the app tracker bus when a user signs in. */
public class UserLoginEvent {
  private Boolean userLoggedIn = Boolean.FALSE;

  public void setUserLoggedIn(Boolean userLoggedIn) {
    this.userLoggedIn = userLoggedIn;
  }
}
