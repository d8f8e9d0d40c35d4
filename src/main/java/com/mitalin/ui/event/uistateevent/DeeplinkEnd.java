/*
 * Field-less state event; the type alone is the message.
 */
package com.mitalin.ui.event.uistateevent;

public class DeeplinkEnd implements UiStateEvent {
  public DeeplinkEnd() {}
}
