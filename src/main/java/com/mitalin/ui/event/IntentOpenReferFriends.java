/*
 * Field-less event; handlers learn everything from its class alone.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenReferFriends implements UserInteractionEvent {
  public IntentOpenReferFriends() {}
}
