/*
 * Declares the Retrofit endpoints for the favorite shopping list: adding and deleting an item by
 * variant, fetching the favorite list for a stock location under the v2 path, and fetching
 * recipes. ShoppingListService exposes the recipe fetch as an inspiration list.
 */
package com.mitalin.snowflakes.hoverfly.services.ShoppingList;

import com.mitalin.snowflakes.hoverfly.models.AddToFavoritePostBody;
import com.mitalin.snowflakes.hoverfly.models.ShoppingListItem;
import com.mitalin.snowflakes.hoverfly.response.RecipeListResponse;
import com.mitalin.snowflakes.hoverfly.response.ShoppingListResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShoppingListAPI {
    @POST("shopping_lists/{shopping_list_id}/items")
    Observable<ShoppingListItem> addItemToShoppingList(@Path("shopping_list_id") Long shoppingListId,
                                              @Body AddToFavoritePostBody addToFavoritePostBody);

    /**
     * Response<Void> gives callers the HTTP status without a parsed body. The item to delete is
     * selected by the variant_id query, not by a request body.
     */
    @DELETE("shopping_lists/{shopping_list_id}/items")
    Observable<Response<Void>> deleteItemFromShoppingList(@Path("shopping_list_id") Long shoppingListId,
                                                 @Query("variant_id") Long variantId);

    @GET("v2/shopping_lists/favorite")
    Observable<ShoppingListResponse> getFavoriteShoppingList(@Query("stock_location_id") Long stockLocationId);

    @GET("recipes")
    Observable<RecipeListResponse> getRecipeList(@Query("stock_location_id") Long stockLocationId);
}
