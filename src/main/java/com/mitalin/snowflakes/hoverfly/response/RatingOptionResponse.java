package com.mitalin.snowflakes.hoverfly.response;

import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;

import java.util.List;

/**
 * The questions asked for each rating (rating/options).
 */
public class RatingOptionResponse {

    public List<FeedbackQuestion> options;
}
