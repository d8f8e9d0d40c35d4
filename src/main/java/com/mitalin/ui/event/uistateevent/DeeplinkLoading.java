/*
 * Field-less state event; handlers learn everything from its type.
 */
package com.mitalin.ui.event.uistateevent;

public class DeeplinkLoading implements UiStateEvent {
  public DeeplinkLoading() {}
}
