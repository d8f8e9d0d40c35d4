/*
 * Forwards each shopping-list persistence call unchanged to a ShoppingListDatabase, reached
 * through database() from BaseStorage, and returns its results as they are. It sits between
 * ShoppingListService and the database and configures no preferences.
 */
package com.mitalin.snowflakes.hoverfly.services.ShoppingList;

import android.content.Context;

import com.mitalin.snowflakes.hoverfly.models.ShoppingList;
import com.mitalin.snowflakes.hoverfly.models.ShoppingListItem;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;
import com.mitalin.snowflakes.hoverfly.services.ShoppingList.storage.ShoppingListDatabase;

import java.util.List;

public class ShoppingListStorage extends BaseStorage<ShoppingListDatabase, BaseStorage.Preferences> {
    /**
     * The constructor is protected, so only this package or a subclass can create an instance; the
     * Context goes straight to BaseStorage.
     */
    protected ShoppingListStorage(Context context) {
        super(context);
    }

    public void saveShoppingList(ShoppingList shoppingList) {
        database().saveShoppingList(shoppingList);
    }

    public ShoppingList findFavoriteList() {
        return database().findFavoriteList();
    }

    public void deleteFavoriteList() {
        database().deleteFavoriteList();
    }

    public void saveShoppingListItem(ShoppingListItem shoppingListItem) {
        database().saveShoppingListItem(shoppingListItem);
    }

    public void deleteShoppingListItem(ShoppingListItem shoppingListItem) {
        database().deleteShoppingListItem(shoppingListItem);
    }

    public ShoppingListItem findShoppingListItemByVariantId(long variantId) {
        return database().findShoppingListItemByVariantId(variantId);
    }

    public List<ShoppingListItem> getFavoriteListItem(){
        return database().getFavoriteListItem();
    }

    @Override
    protected Preferences providePreference(Context context) {
        // Returns null, so this storage has no preferences object.
        return null;
    }

    @Override
    protected ShoppingListDatabase provideDatabase() {
        // Builds a new ShoppingListDatabase on each call, with no arguments and without using the
        // Context.
        return new ShoppingListDatabase();
    }
}
