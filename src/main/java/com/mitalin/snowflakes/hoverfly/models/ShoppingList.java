package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * A shopping list of the user; the favourites are the list of type "favorite". Its items are
 * stored in their own table, linked by shopping_list_id.
 */
public class ShoppingList extends BaseParcel {

    public static final String TYPE_FAVORITE = "favorite";

    @SerializedName("id")
    public Long remoteId;

    public String name;

    @SerializedName("list_type")
    public String listType;

    @SerializedName("user_id")
    public Long userId;

    public List<ShoppingListItem> items;

    public static ShoppingList findFavoriteList() {
        return SQLite.select().from(ShoppingList.class)
            .where(ShoppingList_Table.list_type.eq(TYPE_FAVORITE))
            .querySingle();
    }

    /**
     * Removes the favourite lists and every item of them.
     */
    public static void deleteFavoriteList() {
        List<ShoppingList> favorites = SQLite.select().from(ShoppingList.class)
            .where(ShoppingList_Table.list_type.eq(TYPE_FAVORITE))
            .queryList();
        for (ShoppingList favorite : favorites) {
            new Delete().from(ShoppingListItem.class)
                .where(ShoppingListItem_Table.shopping_list_id.eq(favorite.remoteId))
                .execute();
            favorite.delete();
        }
    }
}
