/*
 * Payload-free UI state event; its type alone carries the meaning.
 */
package com.mitalin.ui.event.uistateevent;

public class Loading implements UiStateEvent {
  public Loading() {}
}
