/*
 * State event carrying a list of taxons; the list reference is stored as given, not copied.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.Taxon;
import java.util.List;

public class CategoryLoaded implements UiStateEvent {
  private final List<Taxon> data;

  public CategoryLoaded(List<Taxon> data) {
    this.data = data;
  }

  public List<Taxon> getData() {
    return data;
  }
}
