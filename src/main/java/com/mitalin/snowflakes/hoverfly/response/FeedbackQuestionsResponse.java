/*
 * Gson fills the category id and its question list; categoryId is primitive, so a missing key
 * gives 0.
 */
package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;

import java.util.List;

/**
 * The questions of a feedback category.
 */
public class FeedbackQuestionsResponse {

    @SerializedName("category_id")
    public long categoryId;

    public List<FeedbackQuestion> questions;
}
