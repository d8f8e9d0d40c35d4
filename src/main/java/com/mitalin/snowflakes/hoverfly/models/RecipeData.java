/*
 * Gson maps a recipe's JSON into these fields. shoppingListId is a boxed Long, so an absent key
 * stays null, and the difficulty, portion and cooking time arrive as strings.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A recipe as a shopping list shows it.
 */
public class RecipeData {

    public String name;

    public String link;

    public Photo photo;

    public String difficulty;

    @SerializedName("serving_portion")
    public String servingPortion;

    @SerializedName("time_to_cook")
    public String timeToCook;

    @SerializedName("shopping_list_id")
    public Long shoppingListId;
}
