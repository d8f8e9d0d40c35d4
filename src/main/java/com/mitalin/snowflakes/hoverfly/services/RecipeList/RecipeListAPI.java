/*
 * Declares the Retrofit endpoints for recipe lists, single recipe details and a stock location's
 * recipe items. Each endpoint returns an RxJava Observable of a parsed response, and
 * RecipeListService is the class that calls them.
 */
package com.mitalin.snowflakes.hoverfly.services.RecipeList;

import com.mitalin.snowflakes.hoverfly.response.RecipeDetailResponse;
import com.mitalin.snowflakes.hoverfly.response.RecipeItemResponse;
import com.mitalin.snowflakes.hoverfly.response.RecipeListResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RecipeListAPI {

    @GET("recipes/preview")
    Observable<RecipeListResponse> recipeListPreview();

    @GET("recipes")
    Observable<RecipeListResponse> recipeLists();

    @GET("recipes")
    Observable<RecipeListResponse> recipeList(@Query("stock_location_id") Long stockLocationId);

    @GET("recipes/{recipe_id}")
    Observable<RecipeDetailResponse> recipeListItem(@Path("recipe_id") Long recipeId);

    /**
     * Retrofit binds path values by name, not by position, so the first argument fills
     * recipe_list_id even though stock_location_id comes first in the URL.
     */
    @GET("stock_locations/{stock_location_id}/recipes/{recipe_list_id}")
    Observable<RecipeItemResponse> recipeItems(@Path("recipe_list_id") Long recipeId, @Path("stock_location_id") Long stockLocationId);
}
