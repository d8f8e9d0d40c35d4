/*
 * Immutable event holding the urlTnC string given at construction, which getUrlTnC returns.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenTncScreen implements UserInteractionEvent {
  private final String urlTnC;

  public IntentOpenTncScreen(String urlTnC) {
    this.urlTnC = urlTnC;
  }

  public String getUrlTnC() {
    return urlTnC;
  }
}
