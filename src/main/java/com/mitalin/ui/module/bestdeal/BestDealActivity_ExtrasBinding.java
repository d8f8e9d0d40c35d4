/*
 * Reads the specials extras, promotionType and isFromSeeMore, into BestDealActivity by key. The
 * base product list binding runs first, through the super call.
 */
package com.mitalin.ui.module.bestdeal;

import android.os.Bundle;

import com.mitalin.ui.module.productlist.ProductListActivity_ExtrasBinding;

/**
 * Copies the specials extras into the activity's fields, after the product list extras.
 */
public class BestDealActivity_ExtrasBinding extends ProductListActivity_ExtrasBinding {

    public BestDealActivity_ExtrasBinding(BestDealActivity activity, Bundle bundle, Bundle... args) {
        super(activity, bundle, args);

        // Each field is read in its own try block. If one read throws, for example on a value of
        // the wrong type, the trace is printed and that field keeps its value, while the next
        // field is still read.
        try {
            activity.promotionType = get("promotionType", activity.promotionType, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.isFromSeeMore = get("isFromSeeMore", activity.isFromSeeMore, boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
