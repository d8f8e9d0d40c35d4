/*
 * State event carrying one string, fixed at construction.
 */
package com.mitalin.ui.event.uistateevent;

public class CountryCodeLoaded implements UiStateEvent {
  private final String data;

  public CountryCodeLoaded(String data) {
    this.data = data;
  }

  public String getData() {
    return data;
  }
}
