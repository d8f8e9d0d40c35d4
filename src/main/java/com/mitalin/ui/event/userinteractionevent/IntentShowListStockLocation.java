/*
 * Event with no fields, and newInstance only wraps the public constructor, returning a new object
 * on each call.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentShowListStockLocation implements UserInteractionEvent {
  public IntentShowListStockLocation() {}

  public static IntentShowListStockLocation newInstance() {
    return new IntentShowListStockLocation();
  }
}
