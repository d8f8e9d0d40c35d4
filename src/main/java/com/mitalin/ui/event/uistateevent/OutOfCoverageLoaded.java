/*
 * UI state event wrapping an out-of-coverage config object, fixed at construction and returned by
 * reference.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.OutOfCoverageConfig;

public class OutOfCoverageLoaded implements UiStateEvent {
  private final OutOfCoverageConfig data;

  public OutOfCoverageLoaded(OutOfCoverageConfig data) {
    this.data = data;
  }

  public OutOfCoverageConfig getData() {
    return data;
  }
}
