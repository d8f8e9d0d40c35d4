/*
 * User interaction event without fields or payload.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentDismissReplacementDialog implements UserInteractionEvent {
  public IntentDismissReplacementDialog() {}
}
