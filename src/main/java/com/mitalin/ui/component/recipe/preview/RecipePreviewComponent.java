package com.mitalin.ui.component.recipe.preview;

/**
 * Event channel of the recipe preview row: the view models emit Loading, Loaded and Error under
 * it, RecipePreviewPlugin turns them into calls on the component that hosts the row, and the row
 * emits its taps (IntentOpenRecipeDetail, IntentOpenRecipeList) under it.
 */
public final class RecipePreviewComponent {

  private RecipePreviewComponent() {}
}
