/*
 * Field-less event; handlers act on its type, which is all it carries.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentUpdateDeveloperMode implements UserInteractionEvent {
  public IntentUpdateDeveloperMode() {}
}
