/*
 * Rx Function that attaches a HfsStoreInfoFlyoutCountry to the StockLocation given at construction
 * and returns that same instance, changed in place rather than copied.
 */
package com.mitalin.ui.module.storehome;

import com.mitalin.snowflakes.hoverfly.models.HfsStoreInfoFlyoutCountry;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;

import io.reactivex.functions.Function;

final class StockLocationFlyoutMapper implements Function<HfsStoreInfoFlyoutCountry, StockLocation>
{
    private final StockLocation stockLocation;

    StockLocationFlyoutMapper(StockLocation stockLocation)
    {
        this.stockLocation = stockLocation;
    }

    @Override
    public StockLocation apply(HfsStoreInfoFlyoutCountry hfsStoreInfoFlyoutCountry)
        throws Exception
    {
        // Only warehouse suppliers carry the store info flyout
        if ("warehouse".equals(stockLocation.supplier.type)) {
            stockLocation.hfsStoreInfoFlyoutCountry = hfsStoreInfoFlyoutCountry;
        }

        // Any other supplier type, including a null type, leaves the country field untouched, and
        // the location is returned either way.
        return stockLocation;
    }
}
