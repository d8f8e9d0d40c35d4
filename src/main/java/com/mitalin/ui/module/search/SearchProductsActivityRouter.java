/*
 * Each put writes one extra into the inherited intent field and returns this, so calls chain, and
 * create passes SearchProductsActivity.class to the base router to build the Intent.
 */
package com.mitalin.ui.module.search;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Builds the Intent for SearchProductsActivity; keys match SearchProductsActivity_ExtrasBinding.
 * Without a stock location the search runs in the current one.
 */
public class SearchProductsActivityRouter extends BaseActivityRouter {

    public static SearchProductsActivityRouter newInstance() {
        return new SearchProductsActivityRouter();
    }

    @Override
    public Intent create(Context context) {
        return super.create(context, SearchProductsActivity.class);
    }

    /**
     * The binding reads these keys back exactly, and their spelling is mixed: stockLocationId and
     * supplierId are camel case while stock_location_name is not.
     */
    public SearchProductsActivityRouter putStockLocationId(Long value) {
        intent.putExtra("stockLocationId", value);
        return this;
    }

    public SearchProductsActivityRouter putStockLocationName(String value) {
        intent.putExtra("stock_location_name", value);
        return this;
    }

    public SearchProductsActivityRouter putSupplierId(Long value) {
        intent.putExtra("supplierId", value);
        return this;
    }
}
