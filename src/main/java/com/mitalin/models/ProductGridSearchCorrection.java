package com.mitalin.models;

import com.mitalin.snowflakes.hoverfly.models.SearchCorrection;

/**
 * The row telling that the search was corrected, spanning the whole width.
 */
public class ProductGridSearchCorrection extends ProductGrid {

    public static final int VIEW_TYPE = 1007;

    public final boolean visible;

    public SearchCorrection queryCorrection;

    public ProductGridSearchCorrection(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public int getSpanSize() {
        return Integer.MAX_VALUE;
    }
}
