package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A feedback question with its options; eligibleStars are the ratings it is asked for.
 */
public class FeedbackQuestion {

    @SerializedName("id")
    public long remoteId;

    @SerializedName("display_name")
    public String displayName;

    @SerializedName("allow_comment")
    public boolean allowComment;

    @SerializedName("allow_multiple_options")
    public boolean allowMultipleOptions;

    @SerializedName("eligible_stars")
    public List<Integer> eligibleStars;

    public List<FeedbackQuestionOption> options;
}
