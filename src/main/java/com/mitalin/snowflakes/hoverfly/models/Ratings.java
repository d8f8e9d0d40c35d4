package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A rating given to one part of an order (shopper, driver, ...).
 */
public class Ratings extends BaseParcel {

    @SerializedName("category_name")
    public String categoryName;

    public Integer stars;

    public String comment;

    @SerializedName("need_improvement")
    public String needImprovement;
}
