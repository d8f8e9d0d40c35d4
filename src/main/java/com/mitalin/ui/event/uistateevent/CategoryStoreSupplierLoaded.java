/*
 * State event carrying a store category payload, final and set once by the constructor with no
 * null check.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.payload.StoreCategoryPayload;

public class CategoryStoreSupplierLoaded implements UiStateEvent {
  private final StoreCategoryPayload data;

  public CategoryStoreSupplierLoaded(StoreCategoryPayload data) {
    this.data = data;
  }

  public StoreCategoryPayload getData() {
    return data;
  }
}
