/*
 * UI state event wrapping a list of product section payloads, kept by reference without copying or
 * null checks.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.payload.ProductSectionPayload;
import java.util.List;

public class ProductSectionListLoaded implements UiStateEvent {
  private final List<ProductSectionPayload> data;

  public ProductSectionListLoaded(List<ProductSectionPayload> data) {
    this.data = data;
  }

  public List<ProductSectionPayload> getData() {
    return data;
  }
}
