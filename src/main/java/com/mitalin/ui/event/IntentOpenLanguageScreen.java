/*
 * Field-less event; its class is the only information handlers get.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenLanguageScreen implements UserInteractionEvent {
  public IntentOpenLanguageScreen() {}
}
