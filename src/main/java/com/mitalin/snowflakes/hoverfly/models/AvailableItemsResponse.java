package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Which items of a cart another store has (check_available_items).
 */
public class AvailableItemsResponse {

    @SerializedName("available_variants")
    public List<LineItem> availableVariants;

    @SerializedName("unavailable_variants")
    public List<LineItem> unavailableVariants;
}
