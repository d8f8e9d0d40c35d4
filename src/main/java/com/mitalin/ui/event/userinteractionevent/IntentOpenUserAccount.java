/*
 * Event with no data, so its type alone carries the meaning.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenUserAccount implements UserInteractionEvent {
  public IntentOpenUserAccount() {}
}
