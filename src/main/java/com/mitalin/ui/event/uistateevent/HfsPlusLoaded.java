/*
 * State event carrying a list of HfsPlusSelection items, stored as passed without copying.
 */
package com.mitalin.ui.event.uistateevent;

import java.util.List;

public class HfsPlusLoaded implements UiStateEvent {
  private final List<HfsPlusSelection> data;

  public HfsPlusLoaded(List<HfsPlusSelection> data) {
    this.data = data;
  }

  public List<HfsPlusSelection> getData() {
    return data;
  }
}
