/*
 * UI state event carrying a throwable as a field rather than throwing it.
 */
package com.mitalin.ui.event.uistateevent;

public class NewsfeedSectionError implements UiStateEvent {
  private final Throwable throwable;

  public NewsfeedSectionError(Throwable throwable) {
    this.throwable = throwable;
  }

  public Throwable getThrowable() {
    return throwable;
  }
}
