/*
 * Payload-free user interaction event; its type alone carries the meaning.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentEnableConfirmButton implements UserInteractionEvent {
  public IntentEnableConfirmButton() {}
}
