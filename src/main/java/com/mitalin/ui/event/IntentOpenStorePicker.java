/*
 * Event that may carry an address; the no-arg constructor leaves it null, so handlers must cope
 * with no address.
 */
package com.mitalin.ui.event;

import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenStorePicker implements UserInteractionEvent {
  private Address address;

  public IntentOpenStorePicker() {}

  public IntentOpenStorePicker(Address address) {
    this.address = address;
  }

  public Address getAddress() {
    return address;
  }
}
