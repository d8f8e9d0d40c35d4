package com.mitalin.ui.module.recipelist;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

/**
 * Copies intent extras into activity fields, using each field's current value as the fallback.
 */
public class RecipeListActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {

  public RecipeListActivity_ExtrasBinding(
      RecipeListActivity activity, Bundle masterBundle, Bundle... defaultBundles) {
    super(activity, masterBundle, defaultBundles);

    try {
      activity.source = (String) get("source", activity.source, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
