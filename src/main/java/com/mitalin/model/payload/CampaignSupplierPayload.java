/*
 * Holds one supplier, product and stock location together. The constructor stores the three
 * references as given, without checks or copies, and the getters hand back those same objects.
 */
package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Supplier;

/**
 * A store of a campaign product with its supplier.
 */
public class CampaignSupplierPayload {

    private Supplier supplier;

    private Product product;

    private StockLocation stockLocation;

    /**
     * Any argument may be null, and nothing here ties the product to the store or supplier, so
     * keeping the three consistent is up to the caller.
     */
    public CampaignSupplierPayload(Supplier supplier, Product product, StockLocation stockLocation) {
        this.supplier = supplier;
        this.product = product;
        this.stockLocation = stockLocation;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public Product getProduct() {
        return product;
    }

    public StockLocation getStockLocation() {
        return stockLocation;
    }
}
