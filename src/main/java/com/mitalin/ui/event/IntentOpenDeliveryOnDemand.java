/*
 * Field-less event; its type alone is the whole message to handlers.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenDeliveryOnDemand implements UserInteractionEvent {
  public IntentOpenDeliveryOnDemand() {}
}
