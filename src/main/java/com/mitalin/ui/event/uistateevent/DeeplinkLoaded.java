/*
 * State event carrying a DeepLinkHandler, stored as given and read through getData.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.util2.DeepLinkHandler;

public class DeeplinkLoaded implements UiStateEvent {
  private final DeepLinkHandler data;

  public DeeplinkLoaded(DeepLinkHandler data) {
    this.data = data;
  }

  public DeepLinkHandler getData() {
    return data;
  }
}
