/*
 * Field-less state event; its class is the only information carried.
 */
package com.mitalin.ui.event.uistateevent;

public class DismissBundleCarousel implements UiStateEvent {
  public DismissBundleCarousel() {}
}
