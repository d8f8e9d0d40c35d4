/*
 * State event carrying one basket threshold, final and set at construction, with no null check.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;

public class BasketThresholdLoaded implements UiStateEvent {
  private final BasketThreshold data;

  public BasketThresholdLoaded(BasketThreshold data) {
    this.data = data;
  }

  public BasketThreshold getData() {
    return data;
  }
}
