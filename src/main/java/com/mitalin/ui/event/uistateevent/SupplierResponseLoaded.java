/*
 * UI state event wrapping one supplier response object, set once in the constructor and returned
 * by reference.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.response.SupplierResponse;

public class SupplierResponseLoaded implements UiStateEvent {
  private final SupplierResponse data;

  public SupplierResponseLoaded(SupplierResponse data) {
    this.data = data;
  }

  public SupplierResponse getData() {
    return data;
  }
}
