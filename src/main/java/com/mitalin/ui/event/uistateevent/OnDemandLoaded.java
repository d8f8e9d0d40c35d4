/*
 * UI state event wrapping a single slot model, returned as given.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.Slot;

public class OnDemandLoaded implements UiStateEvent {
  private final Slot data;

  public OnDemandLoaded(Slot data) {
    this.data = data;
  }

  public Slot getData() {
    return data;
  }
}
