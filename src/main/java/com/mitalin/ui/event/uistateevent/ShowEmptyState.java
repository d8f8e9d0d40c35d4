/*
 * Payload-free UI state event; its type alone carries the meaning.
 */
package com.mitalin.ui.event.uistateevent;

public class ShowEmptyState implements UiStateEvent {
  public ShowEmptyState() {}
}
