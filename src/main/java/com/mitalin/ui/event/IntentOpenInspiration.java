/*
 * Field-less event; nothing but its type reaches the handlers that receive it.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenInspiration implements UserInteractionEvent {
  public IntentOpenInspiration() {}
}
