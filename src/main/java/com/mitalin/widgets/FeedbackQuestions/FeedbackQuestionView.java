/*
 * Callbacks that a feedback-question screen's presenter drives: showing a general message, adding,
 * removing or clearing answer options per question, showing or hiding a whole question, and
 * toggling a question's error state, including its required-field error.
 */
package com.mitalin.widgets.FeedbackQuestions;

import com.mitalin.abstracts.MvpView;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestionOption;

public interface FeedbackQuestionView extends MvpView {

  void showMessage(String message);

  void addOption(FeedbackQuestion question, FeedbackQuestionOption option);

  void removeOption(FeedbackQuestion question, FeedbackQuestionOption option);

  void clearOptions();

  void hideQuestion(FeedbackQuestion question);

  void showQuestion(FeedbackQuestion question);

  void showError(FeedbackQuestion question);

  void hideError(FeedbackQuestion question);

  void setErrorRequired(FeedbackQuestion question);
}
