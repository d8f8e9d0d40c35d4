/*
 * Shared base for rating rows that show a feedback question as tappable option chips plus a
 * free-text comment box. setTitleQuestion fills the title and rebuilds the chips. Each chip keeps
 * its own selected flag, and a tap flips it, restyles the chip and emits a select or unselect
 * event to RatingComponent. Typing in the comment box emits the full text on every change. The
 * user passed to setQuestion is stored and shapes both the typing events and the select and
 * unselect payloads, so it must be set before those fire.
 */
package com.mitalin.ui.component.rating.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.RatingAndQuestionPayload;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestionOption;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.rating.RatingComponent;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.event.userinteractionevent.OnTypingRatingComment;
import com.mitalin.ui.event.userinteractionevent.OnUnSelectItem;
import com.nex3z.flowlayout.FlowLayout;

public abstract class BaseRatingViewHolder<T> extends SimpleAdapter.ViewHolder<T>
    implements RatingBar.OnRatingBarChangeListener, View.OnTouchListener {
  @BindView(R.id.ui_view_question_flow) FlowLayout uiViewQuestionFlowLayout;
  @BindView(R.id.ui_view_edit_feedback_text) EditText feedbackText;
  @BindView(R.id.item_rating_question) View ratingQuestionContainer;
  @BindView(R.id.ui_view_text_title_question) TextView uiViewTextTitleQuestion;
  /**
   * Rebuilt on each chip tap when a user is present, wrapping the tapped option together with the
   * stored user.
   */
  private RatingAndQuestionPayload ratingAndQuestionPayload;
  /**
   * Set by setQuestion and read later by the text watcher and by chip taps; null when the question
   * was set without a user.
   */
  private User user;

  /**
   * A single watcher instance, so removing it before adding it again keeps at most one
   * registration on the comment box.
   */
  private TextWatcher feedbackTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      //intentionally left empty
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Sends the whole current text, not just the changed range; typing "ok" emits "o" and then
      // "ok".
      eventObservable.emit(RatingComponent.class, new OnTypingRatingComment(s.toString(), user));
    }

    @Override
    public void afterTextChanged(Editable s) {
      //intentionally left empty
    }
  };

  public BaseRatingViewHolder(@NonNull View rootView, EventObservable eventObservable, Class targetComponentClass) {
    super(rootView, eventObservable, targetComponentClass);
  }

  /**
   * itemView is passed only as the layout-params parent; attachToRoot is false, so the caller must
   * add the chip itself.
   */
  private AppCompatTextView createFlowLayoutView() {
    return (AppCompatTextView) LayoutInflater.from(getContext())
        .inflate(R.layout.item_question_flow_layout, (ViewGroup) itemView, false);
  }

  /**
   * isCheck is a one-element array so the click lambda can flip this chip's state across taps. The
   * first tap selects and the second unselects. With a user the event carries the rebuilt payload,
   * otherwise the bare option.
   */
  private void toggleSelection(User user, FeedbackQuestionOption feedbackQuestionOption,
      boolean[] isCheck, AppCompatTextView flowView, View view) {
    if (user != null) ratingAndQuestionPayload = new RatingAndQuestionPayload(feedbackQuestionOption, this.user);
    if (isCheck[0]) {
      flowView.setBackgroundDrawable(
          ContextCompat.getDrawable(getContext(), R.drawable.rounded_rating_option));
      flowView.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_60));
      isCheck[0] = false;
      if (user != null) {
        eventObservable.emit(RatingComponent.class, new OnUnSelectItem<>(ratingAndQuestionPayload));
      } else {
        eventObservable.emit(RatingComponent.class, new OnUnSelectItem<>(feedbackQuestionOption));
      }
    } else {
      flowView.setBackgroundDrawable(
          ContextCompat.getDrawable(getContext(), R.drawable.rounded_rating_option_selected));
      flowView.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_secondary_100));
      isCheck[0] = true;
      if (user != null) {
        eventObservable.emit(RatingComponent.class, new OnSelectItem<>(ratingAndQuestionPayload));
      } else {
        eventObservable.emit(RatingComponent.class, new OnSelectItem<>(feedbackQuestionOption));
      }
    }
  }

  /**
   * Clears old chips first, so calling this again replaces rather than appends options. The
   * watcher is re-attached inside the loop, so a question with no options leaves the comment box's
   * watcher registration unchanged.
   */
  private void setQuestion(FeedbackQuestion feedbackQuestion, User user) {
    uiViewQuestionFlowLayout.setVisibility(View.VISIBLE);
    uiViewQuestionFlowLayout.removeAllViews();
    this.user = user;
    for (final FeedbackQuestionOption feedbackQuestionOption : feedbackQuestion.options) {
      final AppCompatTextView flowView = createFlowLayoutView();
      flowView.setText(feedbackQuestionOption.displayName);
      // Every rebuild starts each chip unselected, so earlier selections are not restored
      // visually.
      final boolean[] isCheck = {false};
      flowView.setOnClickListener(view -> toggleSelection(user, feedbackQuestionOption, isCheck,
          flowView, view));
      uiViewQuestionFlowLayout.addView(flowView);
      feedbackText.removeTextChangedListener(feedbackTextWatcher);
      feedbackText.addTextChangedListener(feedbackTextWatcher);
    }
  }

  public void hideQuestion() {
    ratingQuestionContainer.setVisibility(View.GONE);
  }

  /**
   * A null question is ignored here, unlike the single-argument overload.
   */
  public void setTitleQuestion(FeedbackQuestion feedbackQuestion, User user) {
    if (feedbackQuestion != null) {
      uiViewTextTitleQuestion.setText(feedbackQuestion.displayName);
      setQuestion(feedbackQuestion, user);
    }
  }

  public void showQuestion() {
    ratingQuestionContainer.setVisibility(View.VISIBLE);
  }

  /**
   * No null check: a null question throws. The user is passed as null, so chip events carry only
   * the option.
   */
  public void setTitleQuestion(FeedbackQuestion feedbackQuestion) {
    uiViewTextTitleQuestion.setText(feedbackQuestion.displayName);
    setQuestion(feedbackQuestion, null);
  }
}
