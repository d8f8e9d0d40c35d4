/*
 * UI state event wrapping a list of newsfeed-with-card items; the list reference is stored as
 * given, not copied.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.NewsfeedWithCard;
import java.util.List;

public class NewsfeedFoiLoaded implements UiStateEvent {
  private final List<NewsfeedWithCard> data;

  public NewsfeedFoiLoaded(List<NewsfeedWithCard> data) {
    this.data = data;
  }

  public List<NewsfeedWithCard> getData() {
    return data;
  }
}
