/*
 * Payload-free UI state event; any instance carries the same meaning.
 */
package com.mitalin.ui.event.uistateevent;

public class HideEmptyState implements UiStateEvent {
  public HideEmptyState() {}
}
