/*
 * Event carrying one boxed Boolean, so handlers may receive true, false or null.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class ShowFloatingMenuLoaded implements UserInteractionEvent {
  private final Boolean data;

  public ShowFloatingMenuLoaded(Boolean data) {
    this.data = data;
  }

  public Boolean getData() {
    return data;
  }
}
