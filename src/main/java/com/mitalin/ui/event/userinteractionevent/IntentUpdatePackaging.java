/*
 * Immutable event holding one Packaging, with getPackagingId as a shortcut to that packaging's
 * remoteId.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.Packaging;

public class IntentUpdatePackaging implements UserInteractionEvent {
  private final Packaging packaging;

  public IntentUpdatePackaging(Packaging packaging) {
    this.packaging = packaging;
  }

  public Packaging getPackaging() {
    return packaging;
  }

  /**
   * Reads remoteId directly from the packaging, so it throws NullPointerException if the event was
   * built with null.
   */
  public long getPackagingId() {
    return packaging.remoteId;
  }
}
