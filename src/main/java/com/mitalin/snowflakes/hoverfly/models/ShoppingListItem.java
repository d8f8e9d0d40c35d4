package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A variant on a shopping list, stored with an id of its own.
 */
public class ShoppingListItem extends BaseParcel {

    public Long id;

    @SerializedName("shopping_list_id")
    public Long shoppingListId;

    @SerializedName("variant_id")
    public long variant_id;
}
