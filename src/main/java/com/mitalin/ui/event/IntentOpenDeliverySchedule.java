/*
 * Field-less event; handlers react to its type, as it carries no data.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenDeliverySchedule implements UserInteractionEvent {
  public IntentOpenDeliverySchedule() {}
}
