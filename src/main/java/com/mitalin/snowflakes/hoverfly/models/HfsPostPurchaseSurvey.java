package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The post-purchase survey state kept on the user: the survey version seen and when it was first
 * viewed.
 */
public class HfsPostPurchaseSurvey extends BaseParcel {

    public Double version;

    @SerializedName("first_view_date")
    public Date firstViewDate;

    public Number getVersion() {
        return version;
    }

    public Date getFirstViewDate() {
        return firstViewDate;
    }
}
