/*
 * Grid cell for one product and its taxon; it reports view type 2001 and spans one column.
 */
package com.mitalin.models;

import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Taxon;

/**
 * A product cell of the grid, one column wide.
 */
public class ProductGridContent extends ProductGrid {

    public static final int VIEW_TYPE = 2001;

    /**
     * The fields are public and not final, so they can be replaced after construction; the getters
     * return whatever the fields hold at the time of the call.
     */
    public Taxon taxon;

    public Product product;

    public ProductGridContent(Taxon taxon, Product product) {
        this.taxon = taxon;
        this.product = product;
    }

    @Override
    public Product getProduct() {
        return product;
    }

    @Override
    public Taxon getTaxon() {
        return taxon;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
