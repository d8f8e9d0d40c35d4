/*
 * Builds the intent for CategoryActivity on top of the product list router, which takes the stock
 * location id. The category's own extras are added by chainable puts, and create() targets the
 * activity.
 */
package com.mitalin.ui.module.category;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.productlist.ProductListActivityRouter;

/**
 * Builds the intent for CategoryActivity; keys match CategoryActivity_ExtrasBinding and the base
 * product list binding.
 */
public class CategoryActivityRouter extends ProductListActivityRouter {

    public CategoryActivityRouter(long stockLocationId) {
        super(stockLocationId);
    }

    @Override
    public Intent create(Context context) {
        return super.create(context, CategoryActivity.class);
    }

    /**
     * The keys "isFromSeeMore" and "category" must stay spelled as CategoryActivity_ExtrasBinding
     * reads them.
     */
    public CategoryActivityRouter putIsFromSeeMore(boolean isFromSeeMore) {
        intent.putExtra("isFromSeeMore", isFromSeeMore);
        return this;
    }

    public CategoryActivityRouter putCategory(String category) {
        intent.putExtra("category", category);
        return this;
    }
}
