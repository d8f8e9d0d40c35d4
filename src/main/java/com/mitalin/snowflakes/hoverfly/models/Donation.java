/*
 * A donation option parsed from JSON by Gson, with a numeric amount and the display_amount text to
 * show.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A donation offered at checkout.
 */
public class Donation extends BaseParcel {

    public String title;

    public Integer amount;

    @SerializedName("display_amount")
    public String displayAmount;
}
