/*
 * UI state event wrapping a single newsfeed model, returned unchanged by its getter.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.Newsfeed;

public class NewsfeedLoaded implements UiStateEvent {
  private final Newsfeed data;

  public NewsfeedLoaded(Newsfeed data) {
    this.data = data;
  }

  public Newsfeed getData() {
    return data;
  }
}
