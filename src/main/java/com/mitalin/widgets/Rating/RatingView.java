/*
 * The calls the rating presenter uses to switch each of the five images between its selected and
 * unselected look.
 */
package com.mitalin.widgets.Rating;

import com.mitalin.abstracts.MvpView;

public interface RatingView extends MvpView {
  void setRate3Selected();

  void setRate3Unselected();

  void setRate4Selected();

  void setRate2Unselected();

  void setRate5Unselected();

  void setRate1Selected();

  void setRate4Unselected();

  void setRate5Selected();

  void setRate1Unselected();

  void setRate2Selected();
}
