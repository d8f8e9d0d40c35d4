/*
 * Gson fills recipeList from the JSON key recipes; getRecipeList returns that same list, which is
 * null when the key is absent.
 */
package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;

import java.util.List;

/**
 * A page of recipes.
 */
public class RecipeListResponse {

    @SerializedName("recipes")
    public List<RecipeListItem> recipeList;

    public List<RecipeListItem> getRecipeList() {
        return recipeList;
    }
}
