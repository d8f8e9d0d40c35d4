/*
 * Builds the launch intent for the promotion product list, adding the promotion code, id and name
 * to the stock location that the base router stores.
 */
package com.mitalin.ui.module.promotion.plp;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.productlist.ProductListActivityRouter;

public class PlpPromotionActivityRouter extends ProductListActivityRouter {

    public PlpPromotionActivityRouter(long stockLocationId, String promotionCode, Long promotionId, String promotionName) {
        super(stockLocationId);
        // These keys must match the ones PlpPromotionActivity_ExtrasBinding reads back.
        intent.putExtra("promotion_code", promotionCode);
        intent.putExtra("promotion_id", promotionId);
        intent.putExtra("promotion_name", promotionName);
    }

    public static PlpPromotionActivityRouter newInstance(long stockLocationId, String promotionCode, Long promotionId, String promotionName) {
        return new PlpPromotionActivityRouter(stockLocationId, promotionCode, promotionId, promotionName);
    }

    @Override
    public Intent create(Context context) {
        // Targets PlpPromotionActivity, so openCategory reopens the same kind of screen.
        return super.create(context, PlpPromotionActivity.class);
    }

}
