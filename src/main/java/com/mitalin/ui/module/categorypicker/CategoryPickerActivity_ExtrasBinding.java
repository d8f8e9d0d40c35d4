/*
 * Fills the picker's fields from the saved state and the intent bundles, using each field's
 * current value as the fallback.
 */
package com.mitalin.ui.module.categorypicker;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

/**
 * Copies intent extras into CategoryPickerActivity fields under the keys
 * CategoryPickerActivityRouter writes.
 */
public class CategoryPickerActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public CategoryPickerActivity_ExtrasBinding(CategoryPickerActivity target, Bundle savedInstanceState, Bundle... bundles) {
    super(target, savedInstanceState, bundles);
    // Each field has its own try block, so a failure on one key leaves the other field bound. A
    // null result here fails when it is unboxed to long; that failure is printed and the field
    // keeps its value.
    try {
      target.stockLocationId = (long) get("stockLocationId", target.stockLocationId, long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.supplierId = (java.lang.Long) get("supplierId", target.supplierId, java.lang.Long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
