/*
 * UI state event pairing a list of newsfeed-with-card items with a position given as a string.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.NewsfeedWithCard;
import java.util.List;

public class NewsfeedPositionLoaded implements UiStateEvent {
  private final List<NewsfeedWithCard> data;
  /**
   * Kept as the raw string passed in; it is not parsed here.
   */
  private final String position;

  public NewsfeedPositionLoaded(List<NewsfeedWithCard> data, String position) {
    this.data = data;
    this.position = position;
  }

  public List<NewsfeedWithCard> getData() {
    return data;
  }

  public String getPosition() {
    return position;
  }
}
