/*
 * Event carrying one ctaSource string, fixed at construction and read back through getCtaSource.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenVendor implements UserInteractionEvent {
  private final String ctaSource;

  public IntentOpenVendor(String ctaSource) {
    this.ctaSource = ctaSource;
  }

  public String getCtaSource() {
    return ctaSource;
  }
}
