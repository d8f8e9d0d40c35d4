/*
 * Immutable event holding one Slot set at construction, which getSlot returns unchanged.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.Slot;

public class IntentShowSelectedSlot implements UserInteractionEvent {
  private final Slot slot;

  public IntentShowSelectedSlot(Slot slot) {
    this.slot = slot;
  }

  public Slot getSlot() {
    return slot;
  }
}
