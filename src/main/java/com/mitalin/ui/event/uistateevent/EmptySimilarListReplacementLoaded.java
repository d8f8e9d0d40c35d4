/*
 * Field-less state event; handlers act on its type alone.
 */
package com.mitalin.ui.event.uistateevent;

public class EmptySimilarListReplacementLoaded implements UiStateEvent {
  public EmptySimilarListReplacementLoaded() {}
}
