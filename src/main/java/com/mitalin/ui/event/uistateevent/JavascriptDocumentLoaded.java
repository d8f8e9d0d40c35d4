/*
 * UI state event carrying one string, stored as given and returned unchanged.
 */
package com.mitalin.ui.event.uistateevent;

public class JavascriptDocumentLoaded implements UiStateEvent {
  private final String data;

  public JavascriptDocumentLoaded(String data) {
    this.data = data;
  }

  public String getData() {
    return data;
  }
}
