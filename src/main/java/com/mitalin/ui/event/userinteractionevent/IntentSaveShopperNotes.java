/*
 * Immutable event holding a notes string and a saved flag, both set once in the constructor.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentSaveShopperNotes implements UserInteractionEvent {
  private final String notes;
  private final boolean saved;

  public IntentSaveShopperNotes(String notes, boolean saved) {
    this.notes = notes;
    this.saved = saved;
  }

  public String getNotes() {
    return notes;
  }

  public boolean isSaved() {
    return saved;
  }
}
