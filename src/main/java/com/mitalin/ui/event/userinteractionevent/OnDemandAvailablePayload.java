/*
 * Immutable event holding one boolean set at construction, which isOnDemandAvailable returns.
 */
package com.mitalin.ui.event.userinteractionevent;

public class OnDemandAvailablePayload implements UserInteractionEvent {
  private final boolean onDemandAvailable;

  public OnDemandAvailablePayload(boolean onDemandAvailable) {
    this.onDemandAvailable = onDemandAvailable;
  }

  public boolean isOnDemandAvailable() {
    return onDemandAvailable;
  }
}
