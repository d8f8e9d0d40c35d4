/*
 * Copies the four intent or saved-state extras into ReorderQuicklyActivity's fields, passing each
 * field's current value along with its key and type.
 */
package com.mitalin.ui.module.reorderquickly;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class ReorderQuicklyActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public ReorderQuicklyActivity_ExtrasBinding(ReorderQuicklyActivity host, Bundle savedInstanceState, Bundle... stateBundles) {
    super(host, savedInstanceState, stateBundles);
    // Each key is read inside its own try, so a failing read is only printed. That field keeps its
    // earlier value, and the remaining keys still bind.
    try {
      host.tabPosition = (Integer) get("tab_position", host.tabPosition, Integer.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      host.stockLocationId = (Long) get("stock_location_id", host.stockLocationId, Long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      host.stockLocationName = (String) get("stock_location_name", host.stockLocationName, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      host.supplierId = (Long) get("supplier_id", host.supplierId, long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
