/*
 * UI state event that delivers a throwable as a value instead of throwing it.
 */
package com.mitalin.ui.event.uistateevent;

public class NewsfeedLoyaltyError implements UiStateEvent {
  private final Throwable throwable;

  public NewsfeedLoyaltyError(Throwable throwable) {
    this.throwable = throwable;
  }

  public Throwable getThrowable() {
    return throwable;
  }
}
