/*
 * Fetches all recipe lists from RecipeListService, found through the ServiceLocator, and maps each
 * RecipeListResponse to its list of items, so subscribers see only the List of RecipeListItem.
 */
package com.mitalin.recipes;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.response.RecipeListResponse;
import com.mitalin.snowflakes.hoverfly.services.RecipeList.RecipeListService;

import io.reactivex.Observable;

import java.util.List;

public class FetchRecipeListsTask extends UseCase<List<RecipeListItem>> {

    private RecipeListService recipeListService() {
        return ServiceLocator.getService(RecipeListService.class);
    }

    @NonNull
    @Override
    public Observable<List<RecipeListItem>> observe() {
        return recipeListService().recipeLists()
                .map(RecipeListResponse::getRecipeList);
    }
}
