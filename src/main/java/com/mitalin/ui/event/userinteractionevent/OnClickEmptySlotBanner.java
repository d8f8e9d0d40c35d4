/*
 * Event with no fields, and newInstance returns a new object on each call.
 */
package com.mitalin.ui.event.userinteractionevent;

public class OnClickEmptySlotBanner implements UserInteractionEvent {
  public OnClickEmptySlotBanner() {}

  public static OnClickEmptySlotBanner newInstance() {
    return new OnClickEmptySlotBanner();
  }
}
