/*
 * Builds the intent for BestSellerActivity on top of the product list router. The order number and
 * trending type are put as extras in the constructor, and create() targets the activity.
 */
package com.mitalin.ui.module.bestseller;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.productlist.ProductListActivityRouter;

/**
 * Builds the intent for BestSellerActivity; keys match BestSellerActivity_ExtrasBinding.
 */
public class BestSellerActivityRouter extends ProductListActivityRouter {

    public BestSellerActivityRouter(long stockLocationId, String orderNumber, String trendingType) {
        super(stockLocationId);
        // These keys must match BestSellerActivity_ExtrasBinding exactly, because the binding
        // looks them up by these strings.
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("trendingType", trendingType);
    }

    @Override
    public Intent create(Context context) {
        return super.create(context, BestSellerActivity.class);
    }
}
