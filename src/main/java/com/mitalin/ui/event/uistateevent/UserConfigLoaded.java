/*
 * UI state event wrapping a single user config model, fixed at construction and returned
 * unchanged.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.UserConfig;

public class UserConfigLoaded implements UiStateEvent {
  private final UserConfig data;

  public UserConfigLoaded(UserConfig data) {
    this.data = data;
  }

  public UserConfig getData() {
    return data;
  }
}
