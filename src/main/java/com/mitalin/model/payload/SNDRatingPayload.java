/*
 * Mutable holder for rating one user: the user, a flag telling whether that user is a ranger, a
 * map from string keys to integer ratings, and the feedback questions response. The constructor
 * sets all four, and each can be replaced through its setter.
 */
package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.response.FeedbackQuestionsResponse;
import java.util.Map;

/**
 * The shopper, driver or ranger to rate, the stars given and the questions.
 */
public class SNDRatingPayload {

    private User sndUser;

    private boolean ranger;

    /**
     * The map is stored and returned as is, so edits made through the getter change this payload's
     * map.
     */
    private Map<String, Integer> listRating;

    private FeedbackQuestionsResponse feedbackQuestionsResponse;

    public SNDRatingPayload(User sndUser, boolean ranger, Map<String, Integer> listRating, FeedbackQuestionsResponse feedbackQuestionsResponse) {
        this.sndUser = sndUser;
        this.ranger = ranger;
        this.listRating = listRating;
        this.feedbackQuestionsResponse = feedbackQuestionsResponse;
    }

    public User getSndUser() {
        return sndUser;
    }

    public void setSndUser(User sndUser) {
        this.sndUser = sndUser;
    }

    public boolean isRanger() {
        return ranger;
    }

    public void setRanger(boolean ranger) {
        this.ranger = ranger;
    }

    public Map<String, Integer> getListRating() {
        return listRating;
    }

    public void setListRating(Map<String, Integer> listRating) {
        this.listRating = listRating;
    }

    public FeedbackQuestionsResponse getFeedbackQuestionsResponse() {
        return feedbackQuestionsResponse;
    }

    public void setFeedbackQuestionsResponse(FeedbackQuestionsResponse feedbackQuestionsResponse) {
        this.feedbackQuestionsResponse = feedbackQuestionsResponse;
    }
}
