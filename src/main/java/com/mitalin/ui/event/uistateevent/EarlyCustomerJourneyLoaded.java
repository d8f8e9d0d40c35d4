/*
 * State event carrying an early customer journey payload, final and set once by the constructor
 * with no null check.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.payload.EarlyCustomerJourneyPayload;

public class EarlyCustomerJourneyLoaded implements UiStateEvent {
  private final EarlyCustomerJourneyPayload data;

  public EarlyCustomerJourneyLoaded(EarlyCustomerJourneyPayload data) {
    this.data = data;
  }

  public EarlyCustomerJourneyPayload getData() {
    return data;
  }
}
