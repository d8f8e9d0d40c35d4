/*
 * Relays between the option chips and outside code. setOptions pushes a list to the view for
 * drawing, and notifyOptionSelected passes the toggled list on to the listener. The presenter
 * holds only that listener and keeps no copy of the options.
 */
package com.mitalin.widgets.RatingOption;

import android.content.Context;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestionOption;

import java.util.List;

public class RatingOptionPresenter extends
  BasePresenter<BaseInteractor, BaseRouter, RatingOptionView> {
  /**
   * Optional. It is set or replaced through setOptionSelectedListener and may be null.
   */
  private RatingOptionLayout.OnOptionSelectedListener optionSelectedListener;

  public RatingOptionPresenter(Context context) {
    super(context);
  }

  private void dispatchSelection(List<FeedbackQuestionOption> feedbackQuestionOptions) {
    // Without a listener, selection changes are dropped. The chips still show the toggle.
    if (optionSelectedListener != null) {
      optionSelectedListener.onSelectionChanged(feedbackQuestionOptions);
    }
  }

  @Override protected BaseInteractor createInteractor() {
    return null;
  }

  @Override protected BaseRouter createRouter(Context context) {
    return null;
  }

  public void notifyOptionSelected(List<FeedbackQuestionOption> feedbackQuestionOptions) {
    dispatchSelection(feedbackQuestionOptions);
  }

  public void setOptionSelectedListener(
    RatingOptionLayout.OnOptionSelectedListener optionSelectedListener
  ) {
    this.optionSelectedListener = optionSelectedListener;
  }

  public void setOptions(List<FeedbackQuestionOption> options) {
    view.renderOptions(options);
  }
}
