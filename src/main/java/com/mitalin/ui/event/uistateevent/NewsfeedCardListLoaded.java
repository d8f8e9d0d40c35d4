/*
 * UI state event pairing a list of newsfeed-with-card items with a tab name string.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.NewsfeedWithCard;
import java.util.List;

public class NewsfeedCardListLoaded implements UiStateEvent {
  private final List<NewsfeedWithCard> data;
  /**
   * Tab name passed alongside the list; stored as given, without checks.
   */
  private final String tabName;

  public NewsfeedCardListLoaded(List<NewsfeedWithCard> data, String tabName) {
    this.data = data;
    this.tabName = tabName;
  }

  public List<NewsfeedWithCard> getData() {
    return data;
  }

  public String getTabName() {
    return tabName;
  }
}
