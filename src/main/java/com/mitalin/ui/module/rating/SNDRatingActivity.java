/*
 * Works out from the shipment's shopping and delivery jobs who is rated, asks the view model for
 * the questions, and gives the rating component one SNDRatingPayload per person. Each event from
 * the component is routed by getCategory to one of three Ratings objects and preset lists
 * inherited from the base activity, each Ratings created on first use. Stars, options and comment
 * build up there until submit, which gathers the parts that qualify into a single Rating.
 */
package com.mitalin.ui.module.rating;

import android.text.TextUtils;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.RatingAndQuestionPayload;
import com.mitalin.model.payload.SNDRatingPayload;
import com.mitalin.models.FeedbackCategory;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;
import com.mitalin.snowflakes.hoverfly.models.Rating;
import com.mitalin.snowflakes.hoverfly.models.Ratings;
import com.mitalin.snowflakes.hoverfly.models.Shipment;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.response.FeedbackQuestionsResponse;
import com.mitalin.ui.component.rating.RatingComponent;
import com.mitalin.ui.event.IntentOpenHelpCenter;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.RatingLoaded;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.event.userinteractionevent.OnTypingRatingComment;
import com.mitalin.ui.event.userinteractionevent.OnUnSelectItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Rates the shipment's shopper and rider, or its ranger when one person did both jobs. A part
 * already rated (in listRatingMapSND) is shown with its stars and is not sent again.
 */
public class SNDRatingActivity extends BaseRatingActivity {

  /**
   * Filled from the shipment extra; its shopping and delivery jobs decide who is rated.
   */
  Shipment shipment;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_rating;
  }

  @Override
  protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this).add(RatingComponent.class, findViewById(R.id.component_rating));
  }

  @Override
  public void onDidCreate() {
    super.onDidCreate();
    // A missing map becomes an empty one, so the lookups in submitSNDRating still work and treat
    // every part as not yet rated.
    if (listRatingMapSND == null) {
      listRatingMapSND = new HashMap<>();
    }
    setToastString = getString(R.string.thank_you_for_your_rating);
    // A ranger gets a single type; otherwise both the rider and shopper categories are listed.
    if (isRanger()) {
      type = FeedbackCategory.RANGER.getKey();
    } else {
      listType.add(FeedbackCategory.DRIVER.getKey());
      listType.add(FeedbackCategory.SHOPPER.getKey());
    }
    submitButton.setOnClickListener(v -> submitSNDRating());
    // Requested once the submit listener is set; the answer arrives in subscribeQuestionsLoaded.
    ratingViewModel.getQuestions(getEventObservable());
  }

  private User getShopper() {
    return shipment.shoppingJob != null ? shipment.shoppingJob.user : null;
  }

  private User getDriver() {
    return shipment.deliveryJob != null ? shipment.deliveryJob.user : null;
  }

  /**
   * True only when both jobs have users with the same non-null remoteId; e.g. shopper 7 and driver
   * 7 give true, while a missing job or a null shopper id gives false.
   */
  private boolean isRanger() {
    User shopper = getShopper();
    User driver = getDriver();
    return shopper != null && driver != null && shopper.remoteId != null
        && shopper.remoteId.equals(driver.remoteId);
  }

  /**
   * The category of the part that the user did: ranger, shopper or rider.
   */
  private String getCategory(User user) {
    // With a ranger, any user, null included, maps to RANGER; otherwise isShopper decides, and a
    // null user counts as the rider.
    if (isRanger()) {
      return FeedbackCategory.RANGER.getKey();
    }
    return user != null && user.isShopper ? FeedbackCategory.SHOPPER.getKey() : FeedbackCategory.DRIVER.getKey();
  }

  /**
   * Creates the category's Ratings on first use in the matching base-activity field, so later
   * events for the same person update the same object.
   */
  private Ratings getRatings(User user) {
    String category = getCategory(user);
    if (category.equals(FeedbackCategory.RANGER.getKey())) {
      if (setPayloadRatingRanger == null) setPayloadRatingRanger = newRatings(category);
      return setPayloadRatingRanger;
    } else if (category.equals(FeedbackCategory.SHOPPER.getKey())) {
      if (setPayloadRatingShopper == null) setPayloadRatingShopper = newRatings(category);
      return setPayloadRatingShopper;
    }
    if (setPayloadRatingDriver == null) setPayloadRatingDriver = newRatings(category);
    return setPayloadRatingDriver;
  }

  /**
   * Returns the base activity's list itself, which the select and unselect handlers change in
   * place.
   */
  private List<String> getPresets(User user) {
    String category = getCategory(user);
    if (category.equals(FeedbackCategory.RANGER.getKey())) {
      return listPresetsPropertiesRanger;
    } else if (category.equals(FeedbackCategory.SHOPPER.getKey())) {
      return listPresetsPropertiesShopper;
    }
    return listPresetsPropertiesDriver;
  }

  private Ratings newRatings(String category) {
    Ratings ratings = new Ratings();
    ratings.categoryName = category;
    return ratings;
  }

  @Subscribe(RatingViewModel.class)
  public void subscribeQuestionsLoaded(Loaded<FeedbackQuestionsResponse> loaded) {
    FeedbackQuestionsResponse questions = loaded.getData();
    // Collects the eligible star values of all questions; submitSNDRating compares each part's
    // stars with the highest of them.
    for (FeedbackQuestion question : questions.questions) {
      if (question.eligibleStars != null) {
        setEligibleStars.addAll(question.eligibleStars);
      }
    }

    List<SNDRatingPayload> sndList = new ArrayList<>();
    // A ranger gets a single entry for the shopper user, flagged true; otherwise there is one
    // entry for each job that has a user, shopper first.
    if (isRanger()) {
      sndList.add(new SNDRatingPayload(getShopper(), true, listRatingMapSND, questions));
    } else {
      if (getShopper() != null) {
        sndList.add(new SNDRatingPayload(getShopper(), false, listRatingMapSND, questions));
      }
      if (getDriver() != null) {
        sndList.add(new SNDRatingPayload(getDriver(), false, listRatingMapSND, questions));
      }
    }

    RatingAndQuestionPayload payload = new RatingAndQuestionPayload();
    // The user the view model loaded before the questions, or null if that load failed.
    payload.setUser(ratingViewModel.getUser());
    payload.setTextTitleRatingScreen(title);
    payload.setFeedbackQuestionsResponse(questions);
    payload.setSndList(sndList);
    getEventObservable().emit(RatingComponent.class, new Loaded<>(payload));
  }

  @Subscribe(RatingComponent.class)
  public void subscribeRatingLoaded(RatingLoaded ratingLoaded) {
    // Only star events that carry a User are kept, and the rating is cast to int before it is
    // stored.
    if (ratingLoaded.getData() instanceof User) {
      getRatings((User) ratingLoaded.getData()).stars = (int) ratingLoaded.getRating();
    }
  }

  @Subscribe(RatingComponent.class)
  public void subscribeOnSelectItem(OnSelectItem<RatingAndQuestionPayload> onSelectItem) {
    User user = onSelectItem.getItem().getUser();
    List<String> presets = getPresets(user);
    // needImprovement is rebuilt as the comma-joined list of names, e.g. options A then B give
    // "A,B".
    presets.add(onSelectItem.getItem().getFeedbackQuestionOption().displayName);
    getRatings(user).needImprovement = TextUtils.join(",", presets);
  }

  @Subscribe(RatingComponent.class)
  public void subscribeOnUnSelectItem(OnUnSelectItem<RatingAndQuestionPayload> onUnSelectItem) {
    User user = onUnSelectItem.getItem().getUser();
    List<String> presets = getPresets(user);
    // List.remove drops only the first equal name; an absent name leaves both the list and the
    // joined text unchanged.
    presets.remove(onUnSelectItem.getItem().getFeedbackQuestionOption().displayName);
    getRatings(user).needImprovement = TextUtils.join(",", presets);
  }

  @Subscribe(RatingComponent.class)
  public void subscribeOnTypingRatingComment(OnTypingRatingComment onTypingRatingComment) {
    // The comment goes to the Ratings of the user named in the event, found by the same category
    // rules.
    getRatings(onTypingRatingComment.getUser()).comment = onTypingRatingComment.getText();
  }

  @Subscribe(RatingComponent.class)
  public void subscribeIntentOpenHelpCenter(IntentOpenHelpCenter intentOpenHelpCenter) {
    openHelpCenter("rating");
  }

  /**
   * Sends every part given stars here; as in submitRating, a rating above every eligible star
   * value goes without its comment and options.
   */
  private void submitSNDRating() {
    Rating rating = new Rating();
    // Skips parts never created, parts without stars, and parts whose category already has an
    // entry in listRatingMapSND.
    for (Ratings ratings : new Ratings[] {setPayloadRatingRanger, setPayloadRatingShopper, setPayloadRatingDriver}) {
      if (ratings == null || ratings.stars == null || listRatingMapSND.get(ratings.categoryName) != null) {
        continue;
      }
      // The isEmpty check comes first because Collections.max throws on an empty collection; e.g.
      // with eligible stars {1, 2, 3}, a 5-star part loses its comment and options while a 3-star
      // part keeps both.
      if (setEligibleStars.isEmpty() || ratings.stars > Collections.max(setEligibleStars)) {
        ratings.comment = "";
        ratings.needImprovement = null;
      }
      rating.ratingsList.add(ratings);
    }
    // Sent even when no part qualified, in which case the Rating carries an empty list.
    ratingViewModel.submitRating(getEventObservable(), orderNumber, rating);
  }
}
