/*
 * UI state event carrying an unread count as a boxed Integer, so null is possible.
 */
package com.mitalin.ui.event.uistateevent;

public class NotificationBadge implements UiStateEvent {
  private final Integer unReadCount;

  public NotificationBadge(Integer unReadCount) {
    this.unReadCount = unReadCount;
  }

  public Integer getUnReadCount() {
    return unReadCount;
  }
}
