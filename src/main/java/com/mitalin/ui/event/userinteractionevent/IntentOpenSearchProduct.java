/*
 * Event with no fields, and newInstance only calls the constructor, returning a new object on each
 * call.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenSearchProduct implements UserInteractionEvent {
  public IntentOpenSearchProduct() {}

  public static IntentOpenSearchProduct newInstance() {
    return new IntentOpenSearchProduct();
  }
}
