/*
 * State event carrying one loaded address, final and set by the constructor.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.Address;

public class AddressLoaded implements UiStateEvent {
  private final Address data;

  public AddressLoaded(Address data) {
    this.data = data;
  }

  public Address getData() {
    return data;
  }
}
