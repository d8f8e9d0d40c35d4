/*
 * UI state event wrapping a list of java.util.Date values, stored without copying.
 */
package com.mitalin.ui.event.uistateevent;

import java.util.Date;
import java.util.List;

public class SlotDatesLoaded implements UiStateEvent {
  private final List<Date> data;

  public SlotDatesLoaded(List<Date> data) {
    this.data = data;
  }

  public List<Date> getData() {
    return data;
  }
}
