/*
 * Field-less event; the type is the entire signal, with no payload.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenHelpCenter implements UserInteractionEvent {
  public IntentOpenHelpCenter() {}
}
