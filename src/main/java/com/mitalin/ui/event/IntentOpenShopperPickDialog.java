/*
 * Field-less event; the type itself is the message to handlers.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenShopperPickDialog implements UserInteractionEvent {
  public IntentOpenShopperPickDialog() {}
}
