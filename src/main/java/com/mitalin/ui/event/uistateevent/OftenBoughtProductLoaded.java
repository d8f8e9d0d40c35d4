/*
 * UI state event wrapping a list of products; the list is neither copied nor checked for null.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.Product;
import java.util.List;

public class OftenBoughtProductLoaded implements UiStateEvent {
  private final List<Product> data;

  public OftenBoughtProductLoaded(List<Product> data) {
    this.data = data;
  }

  public List<Product> getData() {
    return data;
  }
}
