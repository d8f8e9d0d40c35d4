/*
 * UI state event wrapping one slot response object, returned unchanged by its getter.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.response.SlotResponse;

public class SlotResponseLoaded implements UiStateEvent {
  private final SlotResponse data;

  public SlotResponseLoaded(SlotResponse data) {
    this.data = data;
  }

  public SlotResponse getData() {
    return data;
  }
}
