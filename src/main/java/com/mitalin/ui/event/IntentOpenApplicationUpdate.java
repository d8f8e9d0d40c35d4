/*
 * User interaction event with no state; only its class matters.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenApplicationUpdate implements UserInteractionEvent {
  public IntentOpenApplicationUpdate() {}
}
