/*
 * Field-less event; getInstance creates a new object on every call instead of reusing a shared
 * instance.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenHowDoIEarnPointDialog implements UserInteractionEvent {
  public IntentOpenHowDoIEarnPointDialog() {}

  public static IntentOpenHowDoIEarnPointDialog getInstance() {
    return new IntentOpenHowDoIEarnPointDialog();
  }
}
