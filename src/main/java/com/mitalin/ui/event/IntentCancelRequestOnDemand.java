/*
 * User interaction event with no data; its type alone is the signal.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentCancelRequestOnDemand implements UserInteractionEvent {
  public IntentCancelRequestOnDemand() {}
}
