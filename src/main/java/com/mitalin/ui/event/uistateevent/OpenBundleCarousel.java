/*
 * UI state event wrapping a single product, fixed at construction and returned unchanged.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.Product;

public class OpenBundleCarousel implements UiStateEvent {
  private final Product data;

  public OpenBundleCarousel(Product data) {
    this.data = data;
  }

  public Product getData() {
    return data;
  }
}
