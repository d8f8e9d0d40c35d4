/*
 * A mutable holder for the rating screen, built empty or with the question option and user.
 * Setters then fill in the category question, star count, image, title text, questions response
 * and the list of SND payloads. Any field not passed stays null and rating stays 0. No field
 * depends on another here, so the setters can run in any order.
 */
package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestionOption;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.response.FeedbackQuestionsResponse;
import java.util.List;

/**
 * The rating screen: what is rated, the stars, the questions and the people to rate.
 */
public class RatingAndQuestionPayload {

    private FeedbackQuestionOption feedbackQuestionOption;

    private User user;

    private String categoryQuestion;

    /**
     * A plain int with no range check; it reads 0 both before setRating is called and after
     * setRating(0).
     */
    private int rating;

    /**
     * Held as a String, unlike the int picture fields of other payloads.
     */
    private String imageRating;

    private String textTitleRatingScreen;

    private FeedbackQuestionsResponse feedbackQuestionsResponse;

    /**
     * Null until setSndList runs; the getter returns the stored list itself, so edits through it
     * change this payload.
     */
    private List<SNDRatingPayload> sndList;

    public RatingAndQuestionPayload() {
    }

    /**
     * Sets only the option and the user; categoryQuestion, rating and the rest keep their
     * defaults.
     */
    public RatingAndQuestionPayload(FeedbackQuestionOption feedbackQuestionOption, User user) {
        this.feedbackQuestionOption = feedbackQuestionOption;
        this.user = user;
    }

    public FeedbackQuestionOption getFeedbackQuestionOption() {
        return feedbackQuestionOption;
    }

    public void setFeedbackQuestionOption(FeedbackQuestionOption feedbackQuestionOption) {
        this.feedbackQuestionOption = feedbackQuestionOption;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getCategoryQuestion() {
        return categoryQuestion;
    }

    public void setCategoryQuestion(String categoryQuestion) {
        this.categoryQuestion = categoryQuestion;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getImageRating() {
        return imageRating;
    }

    public void setImageRating(String imageRating) {
        this.imageRating = imageRating;
    }

    public String getTextTitleRatingScreen() {
        return textTitleRatingScreen;
    }

    public void setTextTitleRatingScreen(String textTitleRatingScreen) {
        this.textTitleRatingScreen = textTitleRatingScreen;
    }

    public FeedbackQuestionsResponse getFeedbackQuestionsResponse() {
        return feedbackQuestionsResponse;
    }

    public void setFeedbackQuestionsResponse(FeedbackQuestionsResponse feedbackQuestionsResponse) {
        this.feedbackQuestionsResponse = feedbackQuestionsResponse;
    }

    public List<SNDRatingPayload> getSndList() {
        return sndList;
    }

    public void setSndList(List<SNDRatingPayload> sndList) {
        this.sndList = sndList;
    }
}
