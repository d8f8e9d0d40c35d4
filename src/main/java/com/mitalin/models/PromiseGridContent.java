package com.mitalin.models;

import com.mitalin.snowflakes.hoverfly.models.Promise;

import java.util.List;

/**
 * The row of the category's promises above the products, spanning the whole width.
 */
public class PromiseGridContent extends ProductGrid {

    public static final int VIEW_TYPE = 1001;

    private final List<Promise> promises;

    public PromiseGridContent(List<Promise> promises) {
        this.promises = promises;
    }

    public List<Promise> getPromises() {
        return promises;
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
