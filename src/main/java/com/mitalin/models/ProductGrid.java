package com.mitalin.models;

import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Taxon;

/**
 * A cell of the product grid: its view type and how many columns it spans.
 */
public abstract class ProductGrid {

    public abstract int getViewType();

    public abstract int getSpanSize();

    /**
     * The product of a product cell; null for the other rows.
     */
    public Product getProduct() {
        return null;
    }

    public Taxon getTaxon() {
        return null;
    }
}
