/*
 * UI state event carrying a throwable as data, not throwing it.
 */
package com.mitalin.ui.event.uistateevent;

public class NewsfeedFoiError implements UiStateEvent {
  private final Throwable throwable;

  public NewsfeedFoiError(Throwable throwable) {
    this.throwable = throwable;
  }

  public Throwable getThrowable() {
    return throwable;
  }
}
