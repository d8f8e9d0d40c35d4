/*
 * Sets up one Ratings payload under the type from getRatingType, loads the questions through the
 * view model, and fills the payload as the rating component reports stars, option picks and
 * comment text. Submitting goes through the base activity's submitRating, wired to the submit
 * button.
 */
package com.mitalin.ui.module.rating.general;

import android.text.TextUtils;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.RatingAndQuestionPayload;
import com.mitalin.models.FeedbackCategory;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestionOption;
import com.mitalin.snowflakes.hoverfly.response.FeedbackQuestionsResponse;
import com.mitalin.ui.component.rating.RatingComponent;
import com.mitalin.ui.event.IntentOpenHelpCenter;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.RatingLoaded;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.event.userinteractionevent.OnTypingRatingComment;
import com.mitalin.ui.event.userinteractionevent.OnUnSelectItem;
import com.mitalin.ui.module.rating.BaseRatingActivity;
import com.mitalin.ui.module.rating.RatingViewModel;

import java.util.ArrayList;

/**
 * Rates the whole order with stars, the options of the question that the stars call for, and a
 * comment. "from" tells where the screen was opened (e.g. the floating rating bar).
 */
public class GeneralRatingActivity extends BaseRatingActivity {

  String from;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_rating;
  }

  /**
   * The category of the rating sent and tracked.
   */
  protected String getRatingType() {
    // A subclass can return another category here; onDidCreate copies the value into both type and
    // the payload.
    return FeedbackCategory.ORDER_DELIVERED.getKey();
  }

  @Override
  protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this).add(RatingComponent.class, findViewById(R.id.component_rating));
  }

  @Override
  public void onDidCreate() {
    super.onDidCreate();
    type = getRatingType();
    setToastString = getString(R.string.thank_you_for_your_rating);
    // The payload's category comes from the same getRatingType value as type, so the rating is
    // sent under the category it is tracked under.
    setPayLoadRating.categoryName = type;
    submitButton.setOnClickListener(v -> submitRating());
    ratingViewModel.getQuestions(getEventObservable());
  }

  @Subscribe(RatingViewModel.class)
  public void subscribeQuestionsLoaded(Loaded<FeedbackQuestionsResponse> loaded) {
    FeedbackQuestionsResponse questions = loaded.getData();
    // A rating at or below the highest star value that has a question keeps its comment and options.
    for (FeedbackQuestion question : questions.questions) {
      if (question.eligibleStars != null) {
        setEligibleStars.addAll(question.eligibleStars);
      }
    }

    RatingAndQuestionPayload payload = new RatingAndQuestionPayload();
    payload.setUser(ratingViewModel.getUser());
    payload.setCategoryQuestion(type);
    payload.setTextTitleRatingScreen(title);
    payload.setFeedbackQuestionsResponse(questions);
    // No shopper or rider entries are given on this screen; the list is empty rather than null.
    payload.setSndList(new ArrayList<>());
    getEventObservable().emit(RatingComponent.class, new Loaded<>(payload));
  }

  @Subscribe(RatingComponent.class)
  public void subscribeRatingLoaded(RatingLoaded ratingLoaded) {
    // Kept in two places, setRatingTracking for tracking and stars for sending, both as the int
    // cast of the rating.
    setRatingTracking = (int) ratingLoaded.getRating();
    setPayLoadRating.stars = setRatingTracking;
  }

  @Subscribe(RatingComponent.class)
  public void subscribeOnSelectItem(OnSelectItem<FeedbackQuestionOption> onSelectItem) {
    // needImprovement is the comma-joined list of picked names; e.g. picking A then B gives "A,B",
    // and unselecting A afterwards leaves "B".
    listPresetsProperties.add(onSelectItem.getItem().displayName);
    setPayLoadRating.needImprovement = TextUtils.join(",", listPresetsProperties);
  }

  @Subscribe(RatingComponent.class)
  public void subscribeOnUnSelectItem(OnUnSelectItem<FeedbackQuestionOption> onUnSelectItem) {
    // Only the first equal name is removed; an absent name leaves the text unchanged.
    listPresetsProperties.remove(onUnSelectItem.getItem().displayName);
    setPayLoadRating.needImprovement = TextUtils.join(",", listPresetsProperties);
  }

  @Subscribe(RatingComponent.class)
  public void subscribeOnTypingRatingComment(OnTypingRatingComment onTypingRatingComment) {
    // Each event replaces the stored comment with the full text it carries.
    message = onTypingRatingComment.getText();
    setPayLoadRating.comment = message;
  }

  @Subscribe(RatingComponent.class)
  public void subscribeIntentOpenHelpCenter(IntentOpenHelpCenter intentOpenHelpCenter) {
    openHelpCenter("rating");
  }
}
