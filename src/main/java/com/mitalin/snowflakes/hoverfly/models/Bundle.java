/*
 * Adds a list of LineItemBundle entries, starting empty, to everything Bundle inherits from
 * LineItem.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Bundle extends LineItem {

    @SerializedName("line_item_bundles")
    public List<LineItemBundle> lineItemBundles = new ArrayList<>();
}
