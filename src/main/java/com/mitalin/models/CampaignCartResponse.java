package com.mitalin.models;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.Order;

import java.util.List;

/**
 * The carts after a campaign's products were added.
 */
public class CampaignCartResponse {

    @SerializedName("orders")
    public List<Order> orderList;
}
