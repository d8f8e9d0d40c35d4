/*
 * User interaction event carrying one java.util.Date, stored by reference and returned unchanged.
 */
package com.mitalin.ui.event.userinteractionevent;

import java.util.Date;

public class IntentOpenDeliveryTime implements UserInteractionEvent {
  private final Date date;

  public IntentOpenDeliveryTime(Date date) {
    this.date = date;
  }

  public Date getDate() {
    return date;
  }
}
