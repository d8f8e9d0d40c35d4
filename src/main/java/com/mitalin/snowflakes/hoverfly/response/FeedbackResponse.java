package com.mitalin.snowflakes.hoverfly.response;

/**
 * The answer to a submitted feedback.
 */
public class FeedbackResponse {

    public Long id;

    public String message;
}
