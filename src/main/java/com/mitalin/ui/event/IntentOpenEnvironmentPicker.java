/*
 * Field-less event whose class alone tells handlers what was requested.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenEnvironmentPicker implements UserInteractionEvent {
  public IntentOpenEnvironmentPicker() {}
}
