package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.StockLocation;

/**
 * The store switched to, and whether the cart had to change for it.
 */
public class SwitchStockLocationPayload {

    private boolean changed;

    private StockLocation stockLocation;

    public SwitchStockLocationPayload(boolean changed, StockLocation stockLocation) {
        this.changed = changed;
        this.stockLocation = stockLocation;
    }

    public boolean isChanged() {
        return changed;
    }

    public StockLocation getStockLocation() {
        return stockLocation;
    }
}
