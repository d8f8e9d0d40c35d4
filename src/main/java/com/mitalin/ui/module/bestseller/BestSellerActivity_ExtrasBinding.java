/*
 * Reads orderNumber and trendingType into BestSellerActivity by key, after the base product list
 * binding has run through the super call.
 */
package com.mitalin.ui.module.bestseller;

import android.os.Bundle;

import com.mitalin.ui.module.productlist.ProductListActivity_ExtrasBinding;

/**
 * Copies the best seller extras into the activity's fields, after the product list extras.
 */
public class BestSellerActivity_ExtrasBinding extends ProductListActivity_ExtrasBinding {

    public BestSellerActivity_ExtrasBinding(BestSellerActivity activity, Bundle bundle, Bundle... args) {
        super(activity, bundle, args);

        // Each field is read in its own try block. A failed read prints its trace and leaves that
        // field unchanged, and the other field is still read.
        try {
            activity.orderNumber = get("orderNumber", activity.orderNumber, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.trendingType = get("trendingType", activity.trendingType, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
