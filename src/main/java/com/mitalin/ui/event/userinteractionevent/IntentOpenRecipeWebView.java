/*
 * Immutable event holding one RecipeListItem set at construction. getRecipeItem returns the same
 * reference the sender passed in.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;

public class IntentOpenRecipeWebView implements UserInteractionEvent {
  private final RecipeListItem recipeItem;

  public IntentOpenRecipeWebView(RecipeListItem recipeItem) {
    this.recipeItem = recipeItem;
  }

  public RecipeListItem getRecipeItem() {
    return recipeItem;
  }
}
