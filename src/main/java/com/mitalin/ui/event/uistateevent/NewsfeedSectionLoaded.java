/*
 * UI state event wrapping a list of newsfeed-with-card items; the getter returns the very list
 * passed in.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.NewsfeedWithCard;
import java.util.List;

public class NewsfeedSectionLoaded implements UiStateEvent {
  private final List<NewsfeedWithCard> data;

  public NewsfeedSectionLoaded(List<NewsfeedWithCard> data) {
    this.data = data;
  }

  public List<NewsfeedWithCard> getData() {
    return data;
  }
}
