/*
 * Exposes the recipe endpoints by getting the Retrofit client from api() and passing each call
 * through the base class's observe. For the preview it also unwraps the list from its response. It
 * supplies no storage, so every method here works through the network alone.
 */
package com.mitalin.snowflakes.hoverfly.services.RecipeList;

import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.response.RecipeDetailResponse;
import com.mitalin.snowflakes.hoverfly.response.RecipeItemResponse;
import com.mitalin.snowflakes.hoverfly.response.RecipeListResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

public class RecipeListService extends BaseService<RecipeListAPI, BaseStorage> {

    public Observable<List<RecipeListItem>> recipeListPreview() {
        // The map is applied before observe wraps the stream, so callers receive only the List of
        // RecipeListItem taken from the response, not the wrapper object.
        return observe(api().recipeListPreview()
                .map(RecipeListResponse::getRecipeList));
    }

    public Observable<RecipeListResponse> recipeLists() {
        return observe(api().recipeLists());
    }

    /**
     * This call and recipeItems pass AndroidSchedulers.mainThread() as a second argument to observe; the other calls use
     * the one-argument form.
     */
    public Observable<RecipeListResponse> recipeList(Long stock_location_Id) {
        return observe(api().recipeList(stock_location_Id), AndroidSchedulers.mainThread());
    }


    public Observable<RecipeDetailResponse> recipeItem(Long recipeId) {
        return observe(api().recipeListItem(recipeId));
    }

    public Observable<RecipeItemResponse> recipeItems(Long recipeId, Long stockLocationId) {
        return observe(api().recipeItems(recipeId, stockLocationId), AndroidSchedulers.mainThread());
    }

    @Override
    protected Class<RecipeListAPI> serviceClass() {
        return RecipeListAPI.class;
    }

    @Override
    protected BaseStorage provideStorage() {
        return null;
    }
}
