/*
 * Field-less event; handlers respond to its type, as it carries nothing.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenPrivacyPolicyScreen implements UserInteractionEvent {
  public IntentOpenPrivacyPolicyScreen() {}
}
