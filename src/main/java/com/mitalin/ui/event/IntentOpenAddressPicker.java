/*
 * User interaction event that carries no values.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenAddressPicker implements UserInteractionEvent {
  public IntentOpenAddressPicker() {}
}
