/*
 * Event carrying a line item and its position; neither field is final.
 */
package com.mitalin.ui.event;

import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenOthersReplacement implements UserInteractionEvent {
  private LineItem lineItem;
  private int position;

  /**
   * This constructor and newInstance both leave lineItem null and position 0, so handlers must
   * check the line item before using it.
   */
  public IntentOpenOthersReplacement() {}

  public IntentOpenOthersReplacement(LineItem lineItem, int position) {
    this.lineItem = lineItem;
    this.position = position;
  }

  public static IntentOpenOthersReplacement newInstance() {
    return new IntentOpenOthersReplacement();
  }

  public LineItem getLineItem() {
    return lineItem;
  }

  public int getPosition() {
    return position;
  }
}
