/*
 * Loads the items of one recipe list and emits them as a List, taking them out of the
 * RecipeListResponse.
 */
package com.mitalin.recipes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.response.RecipeListResponse;
import com.mitalin.snowflakes.hoverfly.services.RecipeList.RecipeListService;

import io.reactivex.Observable;

import java.util.List;

public class FetchRecipeListByIdTask extends UseCase<List<RecipeListItem>> {

    /**
     * Null means that no specific list was requested.
     */
    @Nullable
    private Long recipeListId;

    public FetchRecipeListByIdTask(@Nullable Long recipeListId) {
        this.recipeListId = recipeListId;
    }

    private RecipeListService recipeListService() {
        return ServiceLocator.getService(RecipeListService.class);
    }

    private SharedPreferencesManager preferences() {
        return SharedPreferencesManager.getInstance();
    }

    @NonNull
    @Override
    public Observable<List<RecipeListItem>> observe() {
        // With an explicit id, that list is requested. Otherwise the stored stock location id is
        // passed to recipeList instead, so new FetchRecipeListByIdTask(null) fetches the list for
        // the current stock location. Both branches map the response through getRecipeList.
        if (recipeListId != null) {
            return recipeListService().recipeList(recipeListId)
                    .map(RecipeListResponse::getRecipeList);
        } else {
            return recipeListService().recipeList(preferences().getStockLocationId())
                    .map(RecipeListResponse::getRecipeList);
        }
    }

}
