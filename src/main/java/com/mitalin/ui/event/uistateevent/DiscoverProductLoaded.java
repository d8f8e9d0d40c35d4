/*
 * State event pairing a list of products with a brand name; both are final, and the list is stored
 * as passed, not copied.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.Product;
import java.util.List;

public class DiscoverProductLoaded implements UiStateEvent {
  private final List<Product> data;
  private final String brandName;

  public DiscoverProductLoaded(List<Product> data, String brandName) {
    this.data = data;
    this.brandName = brandName;
  }

  public List<Product> getData() {
    return data;
  }

  public String getBrandName() {
    return brandName;
  }
}
