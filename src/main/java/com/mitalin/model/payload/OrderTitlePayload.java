package com.mitalin.model.payload;

/**
 * A title row of the orders list and whether its list is empty.
 */
public class OrderTitlePayload {

    public String title;

    public boolean hasEmptyState;

    public OrderTitlePayload() {
    }
}
