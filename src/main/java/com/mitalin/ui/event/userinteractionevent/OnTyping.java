/*
 * Immutable event holding the text string passed at construction.
 */
package com.mitalin.ui.event.userinteractionevent;

public class OnTyping implements UserInteractionEvent {
  private final String text;

  public OnTyping(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
