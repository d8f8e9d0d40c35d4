/*
 * Immutable event holding one favorite flag, fixed when the event is built.
 */
package com.mitalin.ui.event.userinteractionevent;

public class OnFavoriteItem implements UserInteractionEvent {
  private final boolean favorite;

  public OnFavoriteItem(boolean favorite) {
    this.favorite = favorite;
  }

  public boolean isFavorite() {
    return favorite;
  }
}
