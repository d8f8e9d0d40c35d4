/*
 * A plain Gson-decoded recipe: name, link and photo, three display_ strings for difficulty,
 * serving portion and cooking time, kept as text rather than numbers, and the products it uses.
 */
package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.Photo;
import com.mitalin.snowflakes.hoverfly.models.Product;

import java.util.List;

/**
 * A recipe of a store with the products it needs.
 */
public class RecipeItemResponse {

    public String name;

    public String link;

    public Photo photo;

    @SerializedName("display_difficulty")
    public String displayDifficulty;

    @SerializedName("display_serving_portion")
    public String displayServingPortion;

    @SerializedName("display_time_to_cook")
    public String displayTimeToCook;

    public List<Product> products;
}
