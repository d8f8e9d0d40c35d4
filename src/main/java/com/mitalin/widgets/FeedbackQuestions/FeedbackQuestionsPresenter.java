/*
 * Keeps the customer's feedback answers in a map keyed by question and drives the view that draws
 * the form. showQuestions walks the questions and calls the view in a fixed order per question;
 * the view's listeners then call setOptionSelected, onCommentChanged or setComment, which add or
 * drop entries so that only questions with a chosen option or a non-null comment keep one.
 * getAnswers hands the map out only if no comment is an empty string.
 */
package com.mitalin.widgets.FeedbackQuestions;

import android.content.Context;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.MvpRouter;
import com.mitalin.snowflakes.hoverfly.models.CustomerFeedback;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestionOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackQuestionsPresenter
    extends BasePresenter<BaseInteractor, MvpRouter, FeedbackQuestionView> {
  /**
   * Entries are made on demand by getOrCreateAnswer and pruned by removeIfEmpty after each change.
   */
  private Map<FeedbackQuestion, CustomerFeedback.FeedbackAnswersAttribute> answersByQuestion =
      new HashMap<>();

  public FeedbackQuestionsPresenter(Context context) {
    super(context);
  }

  @Override
  protected BaseInteractor createInteractor() {
    return null;
  }

  @Override
  protected MvpRouter createRouter(Context context) {
    return null;
  }

  private CustomerFeedback.FeedbackAnswersAttribute getOrCreateAnswer(FeedbackQuestion question) {
    // Creates the entry lazily, carrying the question's remoteId into the answer.
    if (!answersByQuestion.containsKey(question)) {
      CustomerFeedback.FeedbackAnswersAttribute answer = new CustomerFeedback.FeedbackAnswersAttribute();
      answer.remoteId = question.remoteId;
      answersByQuestion.put(question, answer);
    }

    return answersByQuestion.get(question);
  }

  private List<CustomerFeedback.FeedbackAnswerOption> getOrCreateOptions(FeedbackQuestion question) {
    CustomerFeedback.FeedbackAnswersAttribute answer = getOrCreateAnswer(question);
    if (answer.options == null) {
      answer.options = new ArrayList<>();
    }

    return answer.options;
  }

  private void removeIfEmpty(FeedbackQuestion question) {
    // Needs an existing entry, which every caller creates first. An empty-string comment keeps the
    // entry, and allCommentsValid then rejects it.
    CustomerFeedback.FeedbackAnswersAttribute answer = answersByQuestion.get(question);
    List<CustomerFeedback.FeedbackAnswerOption> options = answer.options;
    if ((options == null || options.isEmpty()) && answer.comment == null) {
      answersByQuestion.remove(question);
    }
  }

  // A comment that was started but left empty makes the answers invalid.
  private boolean allCommentsValid() {
    for (Map.Entry<FeedbackQuestion, CustomerFeedback.FeedbackAnswersAttribute> entry :
        answersByQuestion.entrySet()) {
      String comment = entry.getValue().comment;
      if (comment != null && comment.isEmpty()) {
        return false;
      }
    }

    return true;
  }

  public Map<FeedbackQuestion, CustomerFeedback.FeedbackAnswersAttribute> getAnswers() {
    // Returns the live map itself, not a copy; null means a started comment is still empty.
    return allCommentsValid() ? answersByQuestion : null;
  }

  public void setOptionSelected(
      FeedbackQuestion question, FeedbackQuestionOption option, boolean checked) {
    updateOption(question, option, checked, false);
  }

  public void updateOption(
      FeedbackQuestion question,
      FeedbackQuestionOption option,
      boolean checked,
      boolean singleSelection) {
    List<CustomerFeedback.FeedbackAnswerOption> options = getOrCreateOptions(question);
    // setOptionSelected always passes false, so radio questions rely on the group unchecking the
    // previous button instead.
    if (singleSelection) {
      options.clear();
    }

    CustomerFeedback.FeedbackAnswerOption selected = new CustomerFeedback.FeedbackAnswerOption();
    // Looks for an entry with the same remoteId; if none, selected stays a new object that a check
    // fills in and adds.
    for (CustomerFeedback.FeedbackAnswerOption answer : options) {
      if (answer.remoteId == option.remoteId) {
        selected = answer;
        break;
      }
    }

    if (checked) {
      selected.remoteId = option.remoteId;
      options.add(selected);
    } else {
      options.remove(selected);
    }

    removeIfEmpty(question);
  }

  public void setComment(FeedbackQuestion question, String comment) {
    CustomerFeedback.FeedbackAnswersAttribute answer = getOrCreateAnswer(question);
    answer.comment = comment;

    removeIfEmpty(question);
  }

  public void onCommentChanged(boolean checked, FeedbackQuestion question, String comment) {
    // Example: checking 'other' with empty text stores an empty comment and shows the required
    // error; typing 'late' stores it and clears the error; unchecking sets the comment to null,
    // which drops the entry if no option is chosen.
    if (checked) {
      setComment(question, comment);

      if (comment.isEmpty()) {
        view.setErrorRequired(question);
      } else {
        view.hideQuestion(question);
      }
    } else {
      setComment(question, null);
      view.hideQuestion(question);
    }
  }

  public void showQuestions(List<FeedbackQuestion> questions) {
    for (FeedbackQuestion question : questions) {
      view.showMessage(question.displayName);
      // Single-choice questions get a new RadioGroup before their options so the options land in
      // it.
      if (!question.allowMultipleOptions) {
        view.clearOptions();
      }

      for (FeedbackQuestionOption option : question.options) {
        if (question.allowMultipleOptions) {
          view.removeOption(question, option);
        } else {
          view.addOption(question, option);
        }
      }

      // Questions with options pair the comment with an 'other' button, a checkbox for multiple
      // choice or a radio button otherwise; without options the comment field stands alone.
      if (question.allowComment && question.options != null && !question.options.isEmpty()) {
        if (question.allowMultipleOptions) {
          view.hideError(question);
        } else {
          view.showError(question);
        }
      } else if (question.allowComment) {
        view.showQuestion(question);
      }
    }
  }
}
