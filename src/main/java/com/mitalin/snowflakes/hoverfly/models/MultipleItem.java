package com.mitalin.snowflakes.hoverfly.models;

/**
 * An item added to the cart together with others, with its quantity.
 */
public interface MultipleItem {

    int getQuantity();

    void setQuantity(int quantity);
}
