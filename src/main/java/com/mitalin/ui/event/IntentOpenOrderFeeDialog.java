/*
 * Field-less event; the type alone tells handlers what to open.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenOrderFeeDialog implements UserInteractionEvent {
  public IntentOpenOrderFeeDialog() {}
}
