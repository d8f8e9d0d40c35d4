/*
 * Gson fills this recipe row. Unlike RecipeData, remoteId is a primitive long, so a missing id
 * reads as 0, and position is also 0 when absent.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A recipe in a recipe list.
 */
public class RecipeListItem {

    @SerializedName("id")
    public long remoteId;

    public String name;

    public Photo photo;

    public int position;

    @SerializedName("display_difficulty")
    public String displayDifficulty;

    @SerializedName("display_serving_portion")
    public String displayServingPortion;

    @SerializedName("display_time_to_cook")
    public String displayTimeToCook;
}
