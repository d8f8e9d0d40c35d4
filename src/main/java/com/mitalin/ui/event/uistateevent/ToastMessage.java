/*
 * UI state event carrying one message string, stored and returned as given.
 */
package com.mitalin.ui.event.uistateevent;

public class ToastMessage implements UiStateEvent {
  private final String message;

  public ToastMessage(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
