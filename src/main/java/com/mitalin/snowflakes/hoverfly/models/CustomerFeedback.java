/*
 * Gathers a user's feedback on one feedbackable item in one category, with one answer entry per
 * question, and is sent as JSON under Gson's SerializedName keys. Answers are added in bulk from a
 * map keyed by question.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Feedback of the user: who, about what, and the answer to each question.
 */
public class CustomerFeedback {

    @SerializedName("user_id")
    public Long userId;

    public String email;

    @SerializedName("screen_name")
    public String screenName;

    @SerializedName("feedback_category_id")
    public long feedbackCategory;

    @SerializedName("feedbackable_type")
    public String feedbackableType;

    @SerializedName("feedbackable_id")
    public long feedbackableId;

    @SerializedName("feedback_answers_attributes")
    public List<FeedbackAnswersAttribute> feedbackAnswersAttributes = new ArrayList<>();

    public void addAnswers(Map<FeedbackQuestion, FeedbackAnswersAttribute> answers) {
        if (answers != null) {
            // Only the map's values are kept and the question keys are dropped, so each answer
            // carries its question id in its own remoteId. A null map adds nothing, and repeated
            // calls keep appending.
            feedbackAnswersAttributes.addAll(answers.values());
        }
    }

    /**
     * The answer to one question: the chosen options and a comment.
     */
    public static class FeedbackAnswersAttribute {

        @SerializedName("feedback_question_id")
        public long remoteId;

        @SerializedName("feedback_answer_options_attributes")
        public List<FeedbackAnswerOption> options;

        public String comment;
    }

    /**
     * A chosen option.
     */
    public static class FeedbackAnswerOption {

        @SerializedName("feedback_question_option_id")
        public long remoteId;
    }
}
