package com.mitalin.ui.module.recipelist;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Builds the intent of RecipeListActivity; source names the screen it was opened from. The key
 * must match the one read in RecipeListActivity_ExtrasBinding.
 */
public class RecipeListActivityRouter extends BaseActivityRouter {

  public RecipeListActivityRouter(String source) {
    super();
    this.intent.putExtra("source", source);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, RecipeListActivity.class);
  }
}
