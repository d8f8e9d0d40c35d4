/*
 * Builds a feedback form inside one vertical container from the presenter's callbacks, and reports
 * each checkbox, radio button and text change back to the presenter, which holds the answers. For
 * each question the presenter asks for a heading, then for single-choice questions a fresh
 * RadioGroup followed by radio options, or for multiple-choice questions checkboxes added straight
 * to the container. Questions that allow a comment get an 'other' button paired with a tagged
 * comment field, or a plain comment field when there are no options. The radioGroup field is
 * shared state: addOption and showError add to whatever group clearOptions created last.
 */
package com.mitalin.widgets.FeedbackQuestions;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;
import com.mitalin.android.R;
import com.mitalin.base.BasePresenterView;
import com.mitalin.snowflakes.hoverfly.models.CustomerFeedback;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestionOption;
import com.mitalin.util2.ScreenUtils;
import com.mitalin.widgets.TextInputLayout.HFTextInputLayout;

import java.util.List;
import java.util.Map;

public class FeedbackQuestionsLayout extends BasePresenterView<FeedbackQuestionsPresenter> implements FeedbackQuestionView {
  @BindView(R.id.reason_container)
  LinearLayout container;

  /**
   * Current RadioGroup, replaced by each clearOptions call; null until the first one.
   */
  private RadioGroup radioGroup;

  public FeedbackQuestionsLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.widget_feedback_reason;
  }

  @Override
  protected FeedbackQuestionsPresenter createPresenter() {
    return new FeedbackQuestionsPresenter(getContext());
  }

  @Override
  public void addOption(FeedbackQuestion question, FeedbackQuestionOption option) {
    // Inflated with no root, so the RadioGroup params below supply its size and margin.
    RadioButton button =
        (RadioButton) LayoutInflater.from(getContext())
            .inflate(R.layout.layout_feedback_option_radiobutton, null);
    button.setText(option.displayName);
    // Radio buttons in one group uncheck each other, and the unchecked button's listener reports
    // false, so the presenter drops that option.
    button.setOnCheckedChangeListener(
        (compoundButton, isChecked) -> onRadioOptionChanged(question, option, compoundButton, isChecked));

    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // 20 is scaled by screen density, as are the other margins here.
    params.bottomMargin = ScreenUtils.scaleByDensity(20);
    radioGroup.addView(button, params);
  }

  @Override
  public void showQuestion(FeedbackQuestion question) {
    // Used for comment-only questions: this field is not tagged, and its text goes straight to
    // setComment without the required-field check.
    TextInputLayout inputLayout =
        (HFTextInputLayout) LayoutInflater.from(getContext())
            .inflate(R.layout.layout_feedback_comment, null);
    inputLayout
        .getEditText()
        .addTextChangedListener(
            new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

              @Override
              public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

              @Override
              public void afterTextChanged(Editable editable) {
                getPresenter().setComment(question, editable.toString());
              }
            });

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.bottomMargin = ScreenUtils.scaleByDensity(20);
    container.addView(inputLayout, params);
  }

  @Override
  public void removeOption(FeedbackQuestion question, FeedbackQuestionOption option) {
    // Adds a checkbox for one option of a multiple-choice question directly to the container, not
    // to a RadioGroup, so each box toggles its option independently.
    CheckBox button =
        (CheckBox) LayoutInflater.from(getContext())
            .inflate(R.layout.layout_feedback_option_checkbox, null);
    button.setText(option.displayName);
    button.setOnCheckedChangeListener(
        (compoundButton, isChecked) -> onCheckboxOptionChanged(question, option, compoundButton, isChecked));

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.bottomMargin = ScreenUtils.scaleByDensity(20);
    container.addView(button, params);
  }

  @Override
  public void hideQuestion(FeedbackQuestion question) {
    // Finds the comment field tagged with this question by showError or hideError and clears its
    // error; that field must already exist.
    HFTextInputLayout inputLayout = container.findViewWithTag(question);
    inputLayout.setError(null);
  }

  @Override
  public void showError(FeedbackQuestion question) {
    // Adds an 'other' radio button to the current RadioGroup and, after the group, a comment field
    // indented by 32 density pixels and tagged with the question.
    RadioButton button =
        (RadioButton) LayoutInflater.from(getContext())
            .inflate(R.layout.layout_feedback_option_radiobutton, null);

    final HFTextInputLayout inputLayout =
        (HFTextInputLayout) LayoutInflater.from(getContext())
            .inflate(R.layout.layout_feedback_comment, null);
    button.setText(R.string.other);
    button.setOnCheckedChangeListener(
        (compoundButton, isChecked) ->
            onRadioCommentChanged(question, inputLayout, compoundButton, isChecked));
    // This tag is what hideQuestion and setErrorRequired look up.
    inputLayout.setTag(question);
    inputLayout.getEditText().setHint(R.string.please_specify);
    inputLayout.getEditText().setMinLines(1);
    inputLayout
        .getEditText()
        .addTextChangedListener(
            new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

              @Override
              public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

              @Override
              public void afterTextChanged(Editable editable) {
                // Typing checks the 'other' button; emptying the text clears the whole group,
                // including any normal option. The parent is the RadioGroup this button joins
                // below, which it has by the time text can be typed.
                if (editable.length() > 0) {
                  button.setChecked(editable.length() > 0);
                } else {
                  ((RadioGroup) button.getParent()).clearCheck();
                }
                // setChecked above also fires the button listener, which reports to the presenter
                // as well; this call then reports the final checked state with the text.
                getPresenter().onCommentChanged(button.isChecked(), question, editable.toString());
              }
            });

    RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    radioParams.bottomMargin = ScreenUtils.scaleByDensity(8);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.bottomMargin = ScreenUtils.scaleByDensity(20);
    params.leftMargin = ScreenUtils.scaleByDensity(32);
    radioGroup.addView(button, radioParams);
    container.addView(inputLayout, params);
  }

  @Override
  public void showMessage(String message) {
    // Question heading at its own width, followed by an 18 density-pixel gap.
    TextView textView =
        (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_feedback_question, null);
    textView.setText(message);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.bottomMargin = ScreenUtils.scaleByDensity(18);
    container.addView(textView, params);
  }

  @Override
  public void hideError(FeedbackQuestion question) {
    // Multiple-choice counterpart of showError: an 'other' checkbox and an indented, tagged
    // comment field, both added straight to the container.
    final CheckBox button =
        (CheckBox) LayoutInflater.from(getContext())
            .inflate(R.layout.layout_feedback_option_checkbox, null);

    final HFTextInputLayout inputLayout =
        (HFTextInputLayout) LayoutInflater.from(getContext())
            .inflate(R.layout.layout_feedback_comment, null);
    button.setText(R.string.other);
    button.setOnCheckedChangeListener(
        (compoundButton, isChecked) ->
            onCheckboxCommentChanged(question, inputLayout, compoundButton, isChecked));
    inputLayout.setTag(question);
    inputLayout.getEditText().setHint(R.string.please_specify);
    inputLayout.getEditText().setMinLines(1);
    inputLayout
        .getEditText()
        .addTextChangedListener(
            new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

              @Override
              public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

              @Override
              public void afterTextChanged(Editable editable) {
                // Unlike the radio version, empty text only unchecks this box and leaves other
                // choices alone.
                button.setChecked(editable.length() > 0);
                getPresenter()
                    .onCommentChanged(button.isChecked(), question, editable.toString());
              }
            });

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.bottomMargin = ScreenUtils.scaleByDensity(8);
    LinearLayout.LayoutParams existedParams = new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    existedParams.bottomMargin = ScreenUtils.scaleByDensity(20);
    existedParams.leftMargin = ScreenUtils.scaleByDensity(32);
    container.addView(button, params);
    container.addView(inputLayout, existedParams);
  }

  /**
   * Null while a checked 'other' comment is empty; otherwise the presenter's own answer map.
   */
  public Map<FeedbackQuestion, CustomerFeedback.FeedbackAnswersAttribute> getAnswers() {
    return getPresenter().getAnswers();
  }

  @Override
  public void clearOptions() {
    // Called before addOption for single-choice questions; it starts a new group and appends it
    // after the heading already in the container.
    radioGroup = new RadioGroup(getContext());
    container.addView(radioGroup);
  }

  public void setData(List<FeedbackQuestion> questions) {
    this.getPresenter().showQuestions(questions);
  }

  @Override
  public void setErrorRequired(FeedbackQuestion question) {
    // Shows the required-field error on the comment field tagged with this question.
    final HFTextInputLayout inputLayout = container.findViewWithTag(question);
    inputLayout.setError(getContext().getString(R.string.error_field_required));
  }

  private void onRadioOptionChanged(
      FeedbackQuestion question,
      FeedbackQuestionOption option,
      CompoundButton compoundButton,
      boolean isChecked) {
    getPresenter().setOptionSelected(question, option, isChecked);
  }

  private void onCheckboxOptionChanged(
      FeedbackQuestion question,
      FeedbackQuestionOption option,
      CompoundButton compoundButton,
      boolean isChecked) {
    getPresenter().setOptionSelected(question, option, isChecked);
  }

  private void onRadioCommentChanged(FeedbackQuestion question,
                                     HFTextInputLayout inputLayout,
                                     CompoundButton compoundButton,
                                     boolean isChecked) {
    // Reports the check state with whatever text the field holds, so checking 'other' while the
    // field is empty raises the required error at once.
    getPresenter().onCommentChanged(isChecked, question, inputLayout.getEditText().getText().toString());
  }

  private void onCheckboxCommentChanged(
      FeedbackQuestion question,
      HFTextInputLayout inputLayout,
      CompoundButton compoundButton,
      boolean isChecked) {
    getPresenter().onCommentChanged(isChecked, question, inputLayout.getEditText().getText().toString());
  }
}
