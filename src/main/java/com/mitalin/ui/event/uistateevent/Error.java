package com.mitalin.ui.event.uistateevent;

import android.content.Context;

public class Error implements UiStateEvent {
  private final Throwable throwable;
  private final Class eventTag;

  public Error(Throwable throwable) {
    this(throwable, null);
  }

  /**
   * eventTag names the source of the failure for handlers that listen on several tags.
   */
  public Error(Throwable throwable, Class eventTag) {
    this.throwable = throwable;
    this.eventTag = eventTag;
  }

  public Throwable getThrowable() {
    return throwable;
  }

  public Class getEventTag() {
    return eventTag;
  }

  /**
   * The failure's message in the context's language, null when it has none.
   */
  public String getMessage(Context context) {
    return throwable == null ? null : throwable.getLocalizedMessage();
  }
}
