/*
 * State event carrying a primitive boolean, always true or false.
 */
package com.mitalin.ui.event.uistateevent;

public class FavoriteProduct implements UiStateEvent {
  private final boolean data;

  public FavoriteProduct(boolean data) {
    this.data = data;
  }

  public boolean getData() {
    return data;
  }
}
