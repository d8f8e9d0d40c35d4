/*
 * Combines remote favorite-list calls with local persistence. Network methods go through api() and
 * the base class's observe, while the save, find and delete methods forward directly to a
 * ShoppingListStorage obtained from ServiceLocator. The local methods run synchronously and return
 * plain values, so callers must keep the stored favorite list in step with server results
 * themselves. getFavoriteListItem is the only method that wraps local data in an Observable.
 */
package com.mitalin.snowflakes.hoverfly.services.ShoppingList;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.AddToFavoritePostBody;
import com.mitalin.snowflakes.hoverfly.models.ShoppingList;
import com.mitalin.snowflakes.hoverfly.models.ShoppingListItem;
import com.mitalin.snowflakes.hoverfly.response.RecipeListResponse;
import com.mitalin.snowflakes.hoverfly.response.ShoppingListResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

public class ShoppingListService extends BaseService<ShoppingListAPI, ShoppingListStorage> {

    public Observable<ShoppingListItem> addToFavorite(long favoriteShoppingListId, long variantId) {
        // Only variantId is set on the body; the target list is chosen by the id in the URL path.
        AddToFavoritePostBody body = new AddToFavoritePostBody();
        body.variantId = variantId;
        return observe(api().addItemToShoppingList(favoriteShoppingListId, body));
    }

    public Observable<Response<Void>> deleteFromFavorite(long favoriteShoppingListId, long variantId) {
        return observe(api().deleteItemFromShoppingList(favoriteShoppingListId, variantId));
    }

    public void saveShoppingList(ShoppingList shoppingList) {
        storage().saveShoppingList(shoppingList);
    }

    public ShoppingList findFavoriteList() {
        return storage().findFavoriteList();
    }

    public void deleteFavoriteList() {
        storage().deleteFavoriteList();
    }

    public void saveShoppingListItem(ShoppingListItem shoppingListItem) {
        storage().saveShoppingListItem(shoppingListItem);
    }

    public void deleteShoppingListItem(ShoppingListItem shoppingListItem) {
        storage().deleteShoppingListItem(shoppingListItem);
    }

    public ShoppingListItem findShoppingListItemByVariantId(long variantId) {
        return storage().findShoppingListItemByVariantId(variantId);
    }

    public Observable<ShoppingListResponse> getFavoriteListItemByStockLocationId(Long stockLocationId) {
        return observe(api().getFavoriteShoppingList(stockLocationId));
    }

    public Observable<List<ShoppingListItem>> getFavoriteListItem() {
        // Observable.just takes a value that has already been computed, so the storage query runs
        // when this method is called, not when the Observable is subscribed. This call also
        // bypasses observe.
        return Observable.just(storage().getFavoriteListItem());
    }

    public Observable<RecipeListResponse> getInspirationList(long stockLocationId) {
        // Calls the same recipes endpoint as RecipeListAPI.recipeList, through this service's own
        // Retrofit interface; the long argument is boxed to a Long.
        return observe(api().getRecipeList(stockLocationId));
    }

    @Override
    protected Class<ShoppingListAPI> serviceClass() {
        return ShoppingListAPI.class;
    }

    @Override
    protected ShoppingListStorage provideStorage() {
        return ServiceLocator.get(ShoppingListStorage.class);
    }

}
