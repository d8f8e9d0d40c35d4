/*
 * Field-less event; its type is all handlers need to act.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenRecipeList implements UserInteractionEvent {
  public IntentOpenRecipeList() {}
}
