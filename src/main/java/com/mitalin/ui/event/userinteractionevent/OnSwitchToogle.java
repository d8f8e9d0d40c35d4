/*
 * Immutable event holding one boolean, read through getData rather than an is-prefixed getter.
 */
package com.mitalin.ui.event.userinteractionevent;

public class OnSwitchToogle implements UserInteractionEvent {
  private final boolean data;

  public OnSwitchToogle(boolean data) {
    this.data = data;
  }

  public boolean getData() {
    return data;
  }
}
