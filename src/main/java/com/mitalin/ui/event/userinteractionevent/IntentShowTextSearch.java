/*
 * Immutable event holding a query string fixed at construction, which getQuery returns.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentShowTextSearch implements UserInteractionEvent {
  private final String query;

  public IntentShowTextSearch(String query) {
    this.query = query;
  }

  public String getQuery() {
    return query;
  }
}
