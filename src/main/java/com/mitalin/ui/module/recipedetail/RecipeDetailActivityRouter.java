/*
 * Builds the intent of RecipeDetailActivity from a list position, a recipe id and a name. The
 * detail screen's extras binding reads these three keys back into its fields.
 */
package com.mitalin.ui.module.recipedetail;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Builds the intent of RecipeDetailActivity. The keys must match those read in
 * RecipeDetailActivity_ExtrasBinding.
 */
public class RecipeDetailActivityRouter extends BaseActivityRouter {

  public RecipeDetailActivityRouter(int position, long recipeId, String recipeName) {
    super();
    this.intent.putExtra("position", position);
    this.intent.putExtra("recipe_id", recipeId);
    this.intent.putExtra("recipe_name", recipeName);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, RecipeDetailActivity.class);
  }
}
