/*
 * Keeps the rating that is currently chosen and turns each new value into view calls. The old
 * image is reset first, then the new one is marked, then the stored value is updated.
 */
package com.mitalin.widgets.Rating;

import android.content.Context;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.BaseRouter;

public class RatingPresenter extends BasePresenter<BaseInteractor, BaseRouter, RatingView> {
  /**
   * Starts at 0, which matches no case, so the first applyRating has nothing to reset.
   */
  private int currentRating;

  public RatingPresenter(Context context) {
    super(context);
  }

  public void applyRating(int rating) {
    // Example: with currentRating 2 and rating 4, image 2 is unselected and image 4 selected. A
    // later rating of 0 clears image 4, marks nothing and still stores 0.
    switch (currentRating) {
      case 1:
        view.setRate1Unselected();
        break;
      case 2:
        view.setRate2Unselected();
        break;
      case 3:
        view.setRate3Unselected();
        break;
      case 4:
        view.setRate4Unselected();
        break;
      case 5:
        view.setRate5Unselected();
        break;
    }
    switch (rating) {
      case 1:
        view.setRate1Selected();
        break;
      case 2:
        view.setRate2Selected();
        break;
      case 3:
        view.setRate3Selected();
        break;
      case 4:
        view.setRate4Selected();
        break;
      case 5:
        view.setRate5Selected();
        break;
    }

    currentRating = rating;
  }

  @Override protected BaseInteractor createInteractor() {
    return null;
  }

  @Override protected BaseRouter createRouter(Context context) {
    return null;
  }
}
