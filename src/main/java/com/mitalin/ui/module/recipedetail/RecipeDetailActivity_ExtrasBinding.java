/*
 * Copies the three recipe extras into RecipeDetailActivity's fields. Each field sits in its own
 * try block, so a failing key leaves that field unchanged while the others still bind.
 */
package com.mitalin.ui.module.recipedetail;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

/**
 * Copies intent extras into activity fields, using each field's current value as the fallback.
 */
public class RecipeDetailActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {

  public RecipeDetailActivity_ExtrasBinding(
      RecipeDetailActivity activity, Bundle masterBundle, Bundle... defaultBundles) {
    super(activity, masterBundle, defaultBundles);

    try {
      // int.class asks for a primitive, and the result comes back boxed as Integer before being
      // unboxed into the field.
      activity.position = (Integer) get("position", activity.position, int.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.recipeId = (Long) get("recipe_id", activity.recipeId, long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.recipeName = (String) get("recipe_name", activity.recipeName, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
