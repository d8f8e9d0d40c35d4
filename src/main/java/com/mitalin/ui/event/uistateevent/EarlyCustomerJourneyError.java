/*
 * State event carrying the Throwable of a failure, stored as given and read through getThrowable.
 */
package com.mitalin.ui.event.uistateevent;

public class EarlyCustomerJourneyError implements UiStateEvent {
  private final Throwable throwable;

  public EarlyCustomerJourneyError(Throwable throwable) {
    this.throwable = throwable;
  }

  public Throwable getThrowable() {
    return throwable;
  }
}
