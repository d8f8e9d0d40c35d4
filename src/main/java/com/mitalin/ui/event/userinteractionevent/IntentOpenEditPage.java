/*
 * Payload-free user interaction event; its type alone carries the meaning.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenEditPage implements UserInteractionEvent {
  public IntentOpenEditPage() {}
}
