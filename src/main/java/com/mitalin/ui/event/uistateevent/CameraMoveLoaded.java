/*
 * Field-less state event; handlers react to the type alone.
 */
package com.mitalin.ui.event.uistateevent;

public class CameraMoveLoaded implements UiStateEvent {
  public CameraMoveLoaded() {}
}
