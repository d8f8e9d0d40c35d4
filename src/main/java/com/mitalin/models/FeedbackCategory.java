package com.mitalin.models;

/**
 * What feedback is about: its key in the API (feedbacks/{key}/questions, ratings), the type of the
 * thing rated and the screen title, when it has one.
 */
public enum FeedbackCategory {
    ORDER_DELIVERED("order_delivered"),
    SHOPPER("shopper"),
    DRIVER("driver"),
    RANGER("ranger");

    private static final String FEEDBACKABLE_ORDER = "Spree::Order";

    private final String key;

    FeedbackCategory(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return FEEDBACKABLE_ORDER;
    }

    public Integer getTitleResId() {
        return null;
    }
}
