/*
 * UI state event wrapping a list of newsfeed-with-card items, stored without copying, so a null
 * list is passed through.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.NewsfeedWithCard;
import java.util.List;

public class NewsfeedVoucherLoaded implements UiStateEvent {
  private final List<NewsfeedWithCard> data;

  public NewsfeedVoucherLoaded(List<NewsfeedWithCard> data) {
    this.data = data;
  }

  public List<NewsfeedWithCard> getData() {
    return data;
  }
}
