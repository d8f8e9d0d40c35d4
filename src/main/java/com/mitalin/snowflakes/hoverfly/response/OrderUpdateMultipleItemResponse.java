package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.FailedItem;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;

import java.util.List;

/**
 * The order after update_multiple, the changed line items and those that failed.
 */
public class OrderUpdateMultipleItemResponse {

    public Order order;

    @SerializedName("line_items")
    public List<LineItem> lineItems;

    @SerializedName("failed_items")
    public List<FailedItem> faildItems;
}
