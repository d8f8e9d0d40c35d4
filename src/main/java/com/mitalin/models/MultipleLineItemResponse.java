package com.mitalin.models;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.Order;

import java.util.List;

/**
 * The order after several of its line items changed, and the items that could not change.
 */
public class MultipleLineItemResponse {

    @SerializedName("order_id")
    public Long orderId;

    public Order order;

    @SerializedName("failed_items")
    public List<FailedItem> failedItems;
}
