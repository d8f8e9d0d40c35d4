/*
 * User interaction event with an optional address.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.Address;

public class IntentOpenMaps implements UserInteractionEvent {
  private Address address;

  /**
   * Leaves the address null, so getAddress returns null.
   */
  public IntentOpenMaps() {}

  public IntentOpenMaps(Address address) {
    this.address = address;
  }

  public Address getAddress() {
    return address;
  }
}
