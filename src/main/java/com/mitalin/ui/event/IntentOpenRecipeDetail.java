/*
 * Event carrying one recipe list item, final and set at construction; the constructor does no null
 * check.
 */
package com.mitalin.ui.event;

import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenRecipeDetail implements UserInteractionEvent {
  private final RecipeListItem listItem;

  public IntentOpenRecipeDetail(RecipeListItem listItem) {
    this.listItem = listItem;
  }

  public RecipeListItem getListItem() {
    return listItem;
  }
}
