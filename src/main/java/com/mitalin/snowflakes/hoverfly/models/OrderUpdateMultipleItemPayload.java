package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of v3/orders/{n}/line_items/update_multiple.
 */
public class OrderUpdateMultipleItemPayload {

    @SerializedName("line_items")
    public List<Item> lineItems;

    @SerializedName("search_id")
    public Long searchId;

    @SerializedName("stock_location_id")
    public Long stockLocationId;

    /**
     * The wanted quantity of one variant; product and actionType stay on the device.
     */
    public static class Item {

        @SerializedName("variant_id")
        public long variantId;

        public int quantity;

        @SerializedName("promotion_ids")
        public List<Long> promotionIds;

        public transient Product product;

        public transient int actionType;
    }
}
