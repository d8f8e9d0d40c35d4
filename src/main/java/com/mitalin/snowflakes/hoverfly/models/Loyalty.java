/*
 * Holds the user's loyalty tier, a ready-to-show point balance and whether the membership is
 * corporate, as read from JSON.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * The user's loyalty membership.
 */
public class Loyalty extends BaseParcel {

    @SerializedName("member_tier")
    public String memberTier;

    @SerializedName("display_point")
    public String displayPoint;

    @SerializedName("is_corporate")
    public boolean isCorporate;
}
