/*
 * Row that shows the star rating bar, the rating screen title, a per-star caption, the contact-us
 * area and the follow-up question. When the bar changes, it emits RatingLoaded and shows the first
 * question whose eligible stars include the new whole-star value, or hides the question if none
 * match. onBind sets up the bar from the payload's stored rating. onBindAdditional must supply the
 * questions response before onBind or a rating change, since both walk its question list.
 */
package com.mitalin.ui.component.rating.viewholder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.RatingAndQuestionPayload;
import com.mitalin.models.FeedbackCategory;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;
import com.mitalin.snowflakes.hoverfly.response.FeedbackQuestionsResponse;
import com.mitalin.ui.component.rating.RatingComponent;
import com.mitalin.ui.event.IntentOpenHelpCenter;
import com.mitalin.ui.event.uistateevent.RatingLoaded;

import java.util.ArrayList;
import java.util.List;

public class RatingContactUsAndQuestionViewHolder extends BaseRatingViewHolder<RatingAndQuestionPayload> {
  @BindView(R.id.ui_view_rating_bar) AppCompatRatingBar uiViewRatingBar;
  @BindView(R.id.ui_view_text_title_rating_screen) TextView uiViewTextTitleRatingScreen;
  @BindView(R.id.item_contact_us_rating) View itemContactUsRating;
  @BindView(R.id.item_rating_question) View itemRatingQuestion;
  @BindView(R.id.ui_view_edit_feedback_text) EditText uiViewEditFeedbackText;
  @BindView(R.id.ui_view_text_title_rating) TextView uiViewTextTitleRating;
  /**
   * Zero means the payload has no stored rating yet.
   */
  private int rating = 0;
  /**
   * Union of every question's eligible stars, filled in onBind only for unrated payloads and sent
   * with each RatingLoaded event.
   */
  List<Integer> listStars = new ArrayList<>();
  FeedbackQuestionsResponse feedbackQuestionsResponse;
  RatingAndQuestionPayload ratingAndQuestionPayload;

  public RatingContactUsAndQuestionViewHolder(@NonNull View rootView, EventObservable eventObservable,
      Class targetComponentClass) {
    super(rootView, eventObservable, targetComponentClass);
  }

  /**
   * Values outside 0 to 5 leave the caption unchanged.
   */
  private void setTitleRating(int rateStar) {
    switch (rateStar) {
      case 0:
        uiViewTextTitleRating.setText("");
        break;
      case 1:
        uiViewTextTitleRating.setText(R.string.totally_not_happy);
        break;
      case 2:
        uiViewTextTitleRating.setText(R.string.a_bit_unhappy);
        break;
      case 3:
        uiViewTextTitleRating.setText(R.string.it_was_okay);
        break;
      case 4:
        uiViewTextTitleRating.setText(R.string.quite_happy);
        break;
      case 5:
        uiViewTextTitleRating.setText(R.string.very_happy);
        break;
    }
  }

  public void onBindAdditional(FeedbackQuestionsResponse feedbackQuestionsResponse) {
    this.feedbackQuestionsResponse = feedbackQuestionsResponse;
  }

  @OnClick(R.id.ui_view_button_contact_us)
  public void onClickButtonContactUs() {
    eventObservable.emit(RatingComponent.class, new IntentOpenHelpCenter());
  }

  /**
   * The float is truncated: 3.5 gives 3 for the caption and question matching, while RatingLoaded
   * still gets 3.5. Questions are checked in list order; with eligible stars [1,2] then [2,3], a
   * rate of 2 shows the first. Contact-us visibility changes only for the delivered-order
   * category.
   */
  @Override public void onRatingChanged(RatingBar ratingBar, float rate, boolean fromUser) {
    int realRate = (int) rate;
    setTitleRating(realRate);
    rating = realRate;

    eventObservable.emit(RatingComponent.class, new RatingLoaded(rate, listStars));
    for (FeedbackQuestion question : feedbackQuestionsResponse.questions) {
      List<Integer> eligibleStars = question.eligibleStars;
      if (eligibleStars != null && eligibleStars.contains(realRate)) {
        // if eligible stars question contains realRate
        // show the question; setTitleQuestion fills in its options
        showQuestion();
        setTitleQuestion(question);

        if (ratingAndQuestionPayload.getCategoryQuestion().equalsIgnoreCase(FeedbackCategory.ORDER_DELIVERED.getKey())) {
          itemContactUsRating.setVisibility(View.VISIBLE);
        }
        return;
      }
    }
    // if eligible star questions are not found hide question
    hideQuestion();
    if (ratingAndQuestionPayload.getCategoryQuestion().equalsIgnoreCase(FeedbackCategory.ORDER_DELIVERED.getKey())) {
      itemContactUsRating.setVisibility(View.GONE);
    }
  }

  /**
   * Reports the bar's current value on every touch event; returning false leaves the rating bar to
   * handle the touch itself.
   */
  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    float rateStar = uiViewRatingBar.getRating();
    setTitleRating((int) rateStar);
    eventObservable.emit(RatingComponent.class, new RatingLoaded(rateStar, listStars));
    return false;
  }

  /**
   * The listeners are attached before setRating, so setting a stored rating that differs from the
   * bar's current value also runs onRatingChanged.
   */
  @Override public void onBind(@NonNull RatingAndQuestionPayload data) {
    super.onBind(data);
    ratingAndQuestionPayload = data;
    rating = data.getRating();
    uiViewTextTitleRatingScreen.setText(data.getTextTitleRatingScreen());
    uiViewRatingBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    uiViewRatingBar.setOnRatingBarChangeListener(this);
    uiViewRatingBar.setOnTouchListener(this);

    // A stored rating makes the bar read-only; only unrated payloads accept user input.
    uiViewRatingBar.setIsIndicator(rating != 0);

    if (rating != 0) {
      showQuestion();
      uiViewRatingBar.setRating(rating);
      setTitleRating(rating);
    } else {
      hideQuestion();
      // Builds listStars by appending each question's eligible stars; questions without any are
      // skipped.
      for (FeedbackQuestion question : feedbackQuestionsResponse.questions) {
        List<Integer> eligibleStars = question.eligibleStars;
        if (eligibleStars!= null) {
          listStars.addAll(eligibleStars);
        }
      }
    }
  }
}
