/*
 * Field-less state event; its type is the whole signal.
 */
package com.mitalin.ui.event.uistateevent;

public class AddressConfirmed implements UiStateEvent {
  public AddressConfirmed() {}
}
