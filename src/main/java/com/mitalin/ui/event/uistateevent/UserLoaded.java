/*
 * UI state event wrapping a single user model, returned by reference.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.User;

public class UserLoaded implements UiStateEvent {
  private final User data;

  public UserLoaded(User data) {
    this.data = data;
  }

  public User getData() {
    return data;
  }
}
