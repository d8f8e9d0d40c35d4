package com.mitalin.models;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.ShoppingList;

/**
 * The user's favourite list with its items.
 */
public class ShoppingListResponse {

    @SerializedName("shopping_list")
    public ShoppingList shoppingList;
}
