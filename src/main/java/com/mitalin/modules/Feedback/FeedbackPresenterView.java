/*
 * Callbacks the feedback interactor uses to report loaded questions, the title, errors and which
 * dialog to show next.
 */
package com.mitalin.modules.Feedback;

import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;

import java.util.List;

public interface FeedbackPresenterView extends MvpPresenter {
    void showInputEmailDialog();

    void showThankYouDialog();

    void showError(Throwable e);

    void setTitleResId(Integer titleResId);

    void showQuestions(List<FeedbackQuestion> questions);
}
