/*
 * Callbacks that InspirationDetailPresenter sends to its output. InspirationDetailController
 * implements them and passes most of them on to the fragment.
 */
package com.mitalin.modules.Inspiration.Detail;

import android.app.Activity;

import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.common.ICartApplication;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.RecipeData;

import java.util.List;

import okhttp3.ResponseBody;

public interface InspirationDetailPresenterView extends MvpPresenter {
    void updateShoppingListId(Long id);

    /**
     * Creates or reuses the adapter and hands it to the view. It must run before showRecipe, which
     * fills that adapter.
     */
    void setupListView(ICartApplication applicationInterface, Activity activity, long shoppingListId);

    void hideMainProgress();

    void setTitle(String title);

    void invalidateOptionsMenu();

    void refreshList();

    void onAddAllSuccess();

    void onAddAllFailure();

    void showRecipe(List<Product> productList, RecipeData recipeData);

    void showError(ICartApplication application, ResponseBody responseBody);

    void openSearch();
}
