/*
 * Fetches the details of one recipe by id: observe resolves RecipeListService through the
 * ServiceLocator and returns its recipeItem stream as it is.
 */
package com.mitalin.recipes;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.response.RecipeDetailResponse;
import com.mitalin.snowflakes.hoverfly.services.RecipeList.RecipeListService;

import io.reactivex.Observable;

public class FetchRecipeDetailTask extends UseCase<RecipeDetailResponse> {

    /**
     * The boxed id is passed through unchanged; the constructor does not check it for null.
     */
    private Long recipeId;

    public FetchRecipeDetailTask(Long recipeId){
        this.recipeId = recipeId;
    }

    private RecipeListService recipeListService() {
        return ServiceLocator.getService(RecipeListService.class);
    }

    @NonNull
    @Override
    public Observable<RecipeDetailResponse> observe() {
        return recipeListService().recipeItem(recipeId);
    }
}
