/*
 * UI state event pairing a list of taxons with a category name string.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.Taxon;
import java.util.List;

public class RelatedCategoriesLoaded implements UiStateEvent {
  private final List<Taxon> data;
  /**
   * Passed alongside the list and stored as given; may be null.
   */
  private final String categoryName;

  public RelatedCategoriesLoaded(List<Taxon> data, String categoryName) {
    this.data = data;
    this.categoryName = categoryName;
  }

  public List<Taxon> getData() {
    return data;
  }

  public String getCategoryName() {
    return categoryName;
  }
}
