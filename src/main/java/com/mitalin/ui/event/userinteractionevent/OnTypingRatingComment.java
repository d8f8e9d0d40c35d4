/*
 * Immutable event pairing a text string with a User. Both are set once in the constructor and
 * returned exactly as they were given.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.User;

public class OnTypingRatingComment implements UserInteractionEvent {
  private final String text;
  private final User user;

  public OnTypingRatingComment(String text, User user) {
    this.text = text;
    this.user = user;
  }

  public String getText() {
    return text;
  }

  public User getUser() {
    return user;
  }
}
