/*
 * Gson fills an option from JSON, mapping id and display_name onto remoteId and displayName.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * An answer a feedback question offers.
 */
public class FeedbackQuestionOption {

    @SerializedName("id")
    public long remoteId;

    @SerializedName("display_name")
    public String displayName;

    public boolean selected;
}
