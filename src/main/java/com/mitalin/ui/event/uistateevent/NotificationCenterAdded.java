/*
 * UI state event wrapping a single notification center model object, set once in the constructor
 * and returned by reference from its getter.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;

public class NotificationCenterAdded implements UiStateEvent {
  private final NotificationCenter notificationCenter;

  public NotificationCenterAdded(NotificationCenter notificationCenter) {
    this.notificationCenter = notificationCenter;
  }

  public NotificationCenter getNotificationCenter() {
    return notificationCenter;
  }
}
