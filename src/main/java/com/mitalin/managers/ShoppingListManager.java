/*
 * Fetches the favourites list and the recipe list for the current stock location and reports each
 * result through a BaseCallback. Both requests are deferred through runWhenReady and use
 * ToastErrorCallback, whose own handling runs before the local logic. Favourites are also written
 * to local storage on an AsyncTask background thread, replacing the stored list, and the callback
 * fires from onPostExecute once saving ends. Recipes go straight to the callback without being
 * stored.
 */
package com.mitalin.managers;

import android.os.AsyncTask;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.callbacks.ToastErrorCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.models.RecipeListResponse;
import com.mitalin.models.ShoppingListResponse;
import com.mitalin.snowflakes.hoverfly.models.ShoppingList;
import com.mitalin.snowflakes.hoverfly.models.ShoppingListItem;

import retrofit2.Call;
import retrofit2.Response;

public class ShoppingListManager extends BaseManager {

  public ShoppingListManager(ICartApplication app) {
    super(app);
  }

  /**
   * The stock location id is read when loadFavorites is called, whereas loadRecipes reads it only
   * when the deferred fetch actually runs.
   */
  public void loadFavorites(BaseCallback callback) {
    Long stockLocationId = app.getStockLocationId2();

    runWhenReady(() -> fetchFavorites(stockLocationId, callback));
  }

  private void fetchFavorites(Long stockLocationId, BaseCallback callback) throws Exception {
    services.getApiService().getFavoriteList(stockLocationId).enqueue(new ToastErrorCallback<ShoppingListResponse>(app) {
      @Override
      public void onResponse(Call<ShoppingListResponse> call, Response<ShoppingListResponse> response) {
        super.onResponse(call, response);
        // A non-2xx status fails with a null throwable and returns before the background save is
        // ever started.
        if (!response.isSuccessful()) {
          if (callback != null) callback.onFailure(null);
          return;
        }
        ShoppingListResponse body = response.body();
        new AsyncTask<ShoppingListResponse, ShoppingListResponse, ShoppingListResponse>() {
          @Override
          protected ShoppingListResponse doInBackground(ShoppingListResponse... params) {
            ShoppingListResponse response = params[0];
            if (response != null) {
              ShoppingList shoppingList = response.shoppingList;
              if (shoppingList != null) {
                // Stored favourites are wiped before the new list is saved; a null body or a
                // missing list leaves them as they were.
                app.clearFavoriteList();
                ShoppingList.deleteFavoriteList();
                // The list is saved first, then each item is stamped with the list's remoteId and
                // saved, so the items point at the freshly stored list.
                shoppingList.save();
                for (ShoppingListItem item : shoppingList.items) {
                  item.shoppingListId = shoppingList.remoteId;
                  item.save();
                }

                app.getPreferences().getLastKnownOrderObject();

                return response;
              }
            }
            // A null body or a missing shopping list ends as a failure with a null throwable.
            return null;
          }

          @Override
          protected void onPostExecute(ShoppingListResponse response) {
            super.onPostExecute(response);
            if (callback != null) {
              if (response != null) {
                callback.onSuccess(response);
              } else {
                callback.onFailure(null);
              }
            }
          }
        }.execute(body);
      }

      @Override
      public void onFailure(Call<ShoppingListResponse> call, Throwable t) {
        super.onFailure(call, t);
        // Transport errors reach the callback with the real throwable, after ToastErrorCallback's
        // own handling has run.
        if (callback != null) callback.onFailure(t);
      }
    });
  }

  public void loadRecipes(BaseCallback callback) {
    runWhenReady(() -> fetchRecipes(callback));
  }

  /**
   * Only body.recipeList is handed to the callback, whereas favourites pass the whole
   * ShoppingListResponse.
   */
  private void fetchRecipes(BaseCallback callback) throws Exception {
    Long stockLocationId2 = app.getStockLocationId2();
    services.getApiService().getRecipeList(stockLocationId2).enqueue(new ToastErrorCallback<RecipeListResponse>(app) {
      @Override
      public void onResponse(Call<RecipeListResponse> call, Response<RecipeListResponse> response) {
        super.onResponse(call, response);

        if (!response.isSuccessful()) {
          if (callback != null) callback.onFailure(null);
          return;
        }
        RecipeListResponse body = response.body();
        // A null body ends as a failure with a null throwable; the success call is unguarded here,
        // so the callback must not be null.
        if (body != null) {
          callback.onSuccess(body.recipeList);
        } else if (callback != null) {
          callback.onFailure(null);
        }
      }

      @Override
      public void onFailure(Call<RecipeListResponse> call, Throwable t) {
        super.onFailure(call, t);
        if (callback != null) {
          callback.onFailure(t);
        }
      }
    });
  }
}
