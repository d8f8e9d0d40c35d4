/*
 * Field-less event; getInstance returns a new object on every call, not a shared one.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenPopupDeliveryPromo implements UserInteractionEvent {
  public IntentOpenPopupDeliveryPromo() {}

  public static IntentOpenPopupDeliveryPromo getInstance() {
    return new IntentOpenPopupDeliveryPromo();
  }
}
