/*
 * Field-less event; newInstance returns a fresh object on every call, same as the public
 * constructor.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenChooseReplacement implements UserInteractionEvent {
  public IntentOpenChooseReplacement() {}

  public static IntentOpenChooseReplacement newInstance() {
    return new IntentOpenChooseReplacement();
  }
}
