/*
 * Screen operations the feedback controller drives: progress, dialogs, messages, title, question
 * list and closing, plus isOverlayShown, which reports whether a request is in progress.
 */
package com.mitalin.modules.Feedback;

import com.mitalin.abstracts.MvpView;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;

import java.util.List;

public interface FeedbackView extends MvpView {
    void showInputEmailDialog();

    void showThankYouDialog();

    void showDiscardDialog();

    void finishActivity();

    /**
     * True while progress is visible; the controller ignores exit requests during that time.
     */
    boolean isOverlayShown();

    void hideProgress();

    void showMessage(String message);

    void setTitleResId(Integer titleResId);

    void showQuestions(List<FeedbackQuestion> questions);

    void showProgress();
}
