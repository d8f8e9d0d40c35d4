/*
 * Builds the intent for BestDealActivity on top of the product list router, which takes the stock
 * location id. The chainable puts add the specials' own extras, and create() targets
 * BestDealActivity.
 */
package com.mitalin.ui.module.bestdeal;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.productlist.ProductListActivityRouter;

/**
 * Builds the intent for BestDealActivity; keys match BestDealActivity_ExtrasBinding.
 */
public class BestDealActivityRouter extends ProductListActivityRouter {

    public BestDealActivityRouter(long stockLocationId) {
        super(stockLocationId);
    }

    @Override
    public Intent create(Context context) {
        return super.create(context, BestDealActivity.class);
    }

    /**
     * The binding looks up this exact key and passes the field's current value as the fallback.
     */
    public BestDealActivityRouter putPromotionType(String promotionType) {
        intent.putExtra("promotionType", promotionType);
        return this;
    }

    public BestDealActivityRouter putIsFromSeeMore(boolean isFromSeeMore) {
        intent.putExtra("isFromSeeMore", isFromSeeMore);
        return this;
    }
}
