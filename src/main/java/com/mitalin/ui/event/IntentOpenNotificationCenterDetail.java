/*
 * Event pairing a notification center item with its position, both final and set by the single
 * constructor; the position is a primitive int, so it always holds the value passed in.
 */
package com.mitalin.ui.event;

import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenNotificationCenterDetail implements UserInteractionEvent {
  private final NotificationCenter item;
  private final int position;

  public IntentOpenNotificationCenterDetail(NotificationCenter item, int position) {
    this.item = item;
    this.position = position;
  }

  public NotificationCenter getItem() {
    return item;
  }

  public int getPosition() {
    return position;
  }
}
