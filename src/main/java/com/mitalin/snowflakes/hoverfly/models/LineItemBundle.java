/*
 * A line item that groups bundle variants, which Gson fills from the line_item_bundle_variants
 * JSON key; a null or empty list counts as having no bundle items.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LineItemBundle extends LineItem {

    public String name;

    @SerializedName("line_item_bundle_variants")
    public List<LineItemBundleVariant> lineItemBundleVariants = new ArrayList<>();

    /**
     * Reports 0 for a null list as well as for an empty one.
     */
    @Override
    public int getBundleItemSize() {
        if (lineItemBundleVariants != null && lineItemBundleVariants.size() > 0) {
            return lineItemBundleVariants.size();
        }

        return 0;
    }

    @Override
    public boolean hasBundleItems() {
        return lineItemBundleVariants != null && lineItemBundleVariants.size() > 0;
    }
}
