package com.mitalin.ui.event.uistateevent;

public class LoyaltyError implements UiStateEvent {
  private final Throwable throwable;

  public LoyaltyError(Throwable throwable) {
    this.throwable = throwable;
  }

  public Throwable getThrowable() {
    return throwable;
  }
}
