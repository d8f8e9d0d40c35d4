/*
 * UI state event wrapping one replacement preference model, stored at construction and returned by
 * reference from its getter.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.ReplacementPreference;

public class ReplacementLoaded implements UiStateEvent {
  private final ReplacementPreference data;

  public ReplacementLoaded(ReplacementPreference data) {
    this.data = data;
  }

  public ReplacementPreference getData() {
    return data;
  }
}
