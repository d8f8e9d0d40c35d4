/*
 * UI state event pairing a float rating with an untyped data object.
 */
package com.mitalin.ui.event.uistateevent;

public class RatingLoaded implements UiStateEvent {
  private final float rating;
  /**
   * Typed as Object, so receivers must cast it.
   */
  private final Object data;

  public RatingLoaded(float rating, Object data) {
    this.rating = rating;
    this.data = data;
  }

  public float getRating() {
    return rating;
  }

  public Object getData() {
    return data;
  }
}
