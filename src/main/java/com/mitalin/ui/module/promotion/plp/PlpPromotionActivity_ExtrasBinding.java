/*
 * Copies the promotion id, code and name from the launch extras into the activity's fields after
 * the base binding has filled the shared product-list fields.
 */
package com.mitalin.ui.module.promotion.plp;

import android.os.Bundle;

import com.mitalin.ui.module.productlist.ProductListActivity_ExtrasBinding;

public class PlpPromotionActivity_ExtrasBinding extends ProductListActivity_ExtrasBinding {

    public PlpPromotionActivity_ExtrasBinding(PlpPromotionActivity activity, Bundle bundle, Bundle... args) {
        super(activity, bundle, args);

        // Each field is read in its own try block, so a failed read or cast is printed and leaves
        // only that field at its current value, which is also passed to get.
        try {
            activity.promotionId = (Long) get("promotion_id", activity.promotionId, java.lang.Long.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.promotionCode = (String) get("promotion_code", activity.promotionCode, java.lang.String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.promotionName = (String) get("promotion_name", activity.promotionName, java.lang.String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
