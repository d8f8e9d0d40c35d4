/*
 * Copies the "suppliers" and "category_name" extras into the activity's public fields, passing
 * each field's current value as the default. Each read is guarded on its own, so a failing read
 * only prints its stack trace, leaves that field unchanged and still lets the other read run.
 */
package com.mitalin.ui.module.categorystore;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

import java.util.List;

public class CategoryStoreListActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public CategoryStoreListActivity_ExtrasBinding(final CategoryStoreListActivity activity, final Bundle savedInstanceState, final Bundle... blackListedBundles) {
    super(activity, savedInstanceState, blackListedBundles);
    try {
       activity.parcelableSuppliers = this.get("suppliers", activity.parcelableSuppliers, List.class);
    } catch (Exception e) {
      e.printStackTrace();
    } 
    try {
       activity.categoryName = this.get("category_name", activity.categoryName, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
