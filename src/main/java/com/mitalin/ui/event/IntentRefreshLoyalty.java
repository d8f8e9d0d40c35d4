/*
 * Field-less event; newInstance returns a new object on every call, same as the public
 * constructor.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentRefreshLoyalty implements UserInteractionEvent {
  public IntentRefreshLoyalty() {}

  public static IntentRefreshLoyalty newInstance() {
    return new IntentRefreshLoyalty();
  }
}
