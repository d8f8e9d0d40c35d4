package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A shipment of an order: its slot, store, cost and the shopping and delivery jobs.
 */
public class Shipment extends BaseParcel {

    @SerializedName("id")
    public Long remoteId;

    public Slot slot;

    @SerializedName("canceled_slot")
    public Slot canceledSlot;

    @SerializedName("stock_location_id")
    public Long stockLocationId;

    @SerializedName("stock_location_name")
    public String stockLocationName;

    @SerializedName("cost")
    public double shipmentCost;

    @SerializedName("shopping_job")
    public Job shoppingJob;

    @SerializedName("delivery_job")
    public Job deliveryJob;
}
