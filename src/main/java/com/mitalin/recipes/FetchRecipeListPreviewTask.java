/*
 * Fetches recipe list previews and emits at most the first ten items, in their original order.
 */
package com.mitalin.recipes;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.services.RecipeList.RecipeListService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class FetchRecipeListPreviewTask extends UseCase<List<RecipeListItem>> {

    private RecipeListService recipeListService() {
        return ServiceLocator.getService(RecipeListService.class);
    }

    @NonNull
    @Override
    public Observable<List<RecipeListItem>> observe() {
        return recipeListService().recipeListPreview()
                .map(recipeLists -> {
                    // A new list is built for each emission instead of trimming the list the
                    // service returned.
                    List<RecipeListItem> firstTen = new ArrayList<>();
                    // Counts down the remaining slots and stops at zero. So 25 items give 10, 4
                    // items give all 4, and an empty input gives an empty list.
                    int amountToInclude = 10;
                    for (RecipeListItem recipeListItem : recipeLists) {
                        if (amountToInclude == 0)
                            break;
                        firstTen.add(recipeListItem);
                        amountToInclude--;
                    }
                    return firstTen;
                });
    }
}
