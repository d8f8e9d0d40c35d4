package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.ShoppingList;

/**
 * A shopping list with its items.
 */
public class ShoppingListResponse {

    @SerializedName("shopping_list")
    public ShoppingList shoppingList;
}
