/*
 * Field-less state event; getInstance creates a new object on every call.
 */
package com.mitalin.ui.event.uistateevent;

public class EarlyCustomerJourneyLoading implements UiStateEvent {
  public EarlyCustomerJourneyLoading() {}

  public static EarlyCustomerJourneyLoading getInstance() {
    return new EarlyCustomerJourneyLoading();
  }
}
