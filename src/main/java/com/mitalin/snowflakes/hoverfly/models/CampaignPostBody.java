/*
 * Carries the order, promotion, store and line items sent to apply a campaign to an order,
 * serialized by Gson under the snake_case names.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of orders/update_with_campaign.
 */
public class CampaignPostBody {

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("promotion_id")
    public Long promotionId;

    @SerializedName("stock_location_id")
    public Long stockLocationId;

    @SerializedName("line_items")
    public List<LineItem> lineItems;
}
