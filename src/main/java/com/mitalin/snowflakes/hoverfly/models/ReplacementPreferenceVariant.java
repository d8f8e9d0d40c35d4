package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The order's line items with their replacement preferences and variants, as the server keeps
 * them.
 */
public class ReplacementPreferenceVariant extends BaseParcel {

    @SerializedName("line_items")
    public List<LineItem> lineItems;
}
