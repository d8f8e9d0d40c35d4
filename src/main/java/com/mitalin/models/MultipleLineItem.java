package com.mitalin.models;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.MultipleItem;

/**
 * A variant and quantity to add to the cart with others.
 */
public class MultipleLineItem implements MultipleItem {

    @SerializedName("variant_id")
    public long variantId;

    public int quantity;

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
