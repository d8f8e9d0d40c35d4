/*
 * Gson writes this object as a request body with the feedback nested under the customer_feedback
 * key.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST customer_feedbacks.
 */
public class FeedbackPayload {

    @SerializedName("customer_feedback")
    public CustomerFeedback customerFeedback;
}
