/*
 * Immutable event holding the Address passed in, which getAddress returns as the same reference.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.Address;

public class IntentShowOutOfCoverage implements UserInteractionEvent {
  private final Address address;

  public IntentShowOutOfCoverage(Address address) {
    this.address = address;
  }

  public Address getAddress() {
    return address;
  }
}
