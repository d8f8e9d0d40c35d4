/*
 * Field-less event; newInstance simply calls the constructor, giving a new object each time.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenLetShopperPick implements UserInteractionEvent {
  public IntentOpenLetShopperPick() {}

  public static IntentOpenLetShopperPick newInstance() {
    return new IntentOpenLetShopperPick();
  }
}
