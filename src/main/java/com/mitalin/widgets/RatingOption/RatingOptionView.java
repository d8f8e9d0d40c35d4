/*
 * Lets the presenter ask the view to rebuild its chips from a list of options.
 */
package com.mitalin.widgets.RatingOption;

import com.mitalin.abstracts.MvpView;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestionOption;

import java.util.List;

public interface RatingOptionView extends MvpView {
  void renderOptions(List<FeedbackQuestionOption> options);
}
