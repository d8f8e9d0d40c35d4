/*
 * UI state event wrapping one loyalty model object, fixed at construction and returned unchanged.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.Loyalty;

public class LoyaltyLoaded implements UiStateEvent {
  private final Loyalty data;

  public LoyaltyLoaded(Loyalty data) {
    this.data = data;
  }

  public Loyalty getData() {
    return data;
  }
}
