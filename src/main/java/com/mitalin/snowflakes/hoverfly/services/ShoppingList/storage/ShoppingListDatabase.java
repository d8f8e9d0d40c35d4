/*
 * Keeps shopping lists and their items in the local DBFlow database. An item points at its list
 * through the list's remoteId. saveShoppingList writes that id into each item it saves, and
 * getFavoriteListItem queries items by the same id, so the link holds only while both keep using
 * remoteId.
 */
package com.mitalin.snowflakes.hoverfly.services.ShoppingList.storage;

import com.mitalin.snowflakes.hoverfly.models.ShoppingList;
import com.mitalin.snowflakes.hoverfly.models.ShoppingListItem;
import com.mitalin.snowflakes.hoverfly.models.ShoppingListItem_Table;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/** The favourite list and its items in the local database. */
public class ShoppingListDatabase extends BaseStorage.Database {

  /** Saves the list and the items it carries, each tied to the list. */
  public void saveShoppingList(ShoppingList shoppingList) {
    shoppingList.save();
    if (shoppingList.items != null) {
      for (ShoppingListItem item : shoppingList.items) {
        // Overwrites whatever list id the item carried, so every item saved here belongs to this
        // list.
        item.shoppingListId = shoppingList.remoteId;
        item.save();
      }
    }
  }

  public ShoppingList findFavoriteList() {
    return ShoppingList.findFavoriteList();
  }

  public void deleteFavoriteList() {
    ShoppingList.deleteFavoriteList();
  }

  public void saveShoppingListItem(ShoppingListItem item) {
    item.save();
  }

  public void deleteShoppingListItem(ShoppingListItem item) {
    item.delete();
  }

  /**
   * querySingle gives one matching row, or null when no item has this variant id.
   */
  public ShoppingListItem findShoppingListItemByVariantId(long variantId) {
    return SQLite.select().from(ShoppingListItem.class)
        .where(ShoppingListItem_Table.variant_id.eq(variantId))
        .querySingle();
  }

  public List<ShoppingListItem> getFavoriteListItem() {
    ShoppingList favorite = findFavoriteList();
    // With no favourite list the caller gets a new empty list, not null.
    if (favorite == null) return new ArrayList<>();
    return SQLite.select().from(ShoppingListItem.class)
        .where(ShoppingListItem_Table.shopping_list_id.eq(favorite.remoteId))
        .queryList();
  }
}
