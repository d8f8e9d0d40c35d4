/*
 * UI state event carrying a single selected slot, fixed at construction and exposed through
 * getSelectedSlot.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.Slot;

public class SlotSelectedLoaded implements UiStateEvent {
  private final Slot selectedSlot;

  public SlotSelectedLoaded(Slot selectedSlot) {
    this.selectedSlot = selectedSlot;
  }

  public Slot getSelectedSlot() {
    return selectedSlot;
  }
}
