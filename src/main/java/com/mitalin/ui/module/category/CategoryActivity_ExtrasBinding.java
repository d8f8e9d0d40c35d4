/*
 * Reads isFromSeeMore and category into CategoryActivity by key, after the base product list
 * binding has run through the super call.
 */
package com.mitalin.ui.module.category;

import android.os.Bundle;

import com.mitalin.ui.module.productlist.ProductListActivity_ExtrasBinding;

/**
 * Copies the category extras into the activity's fields, after the product list extras.
 */
public class CategoryActivity_ExtrasBinding extends ProductListActivity_ExtrasBinding {

    public CategoryActivity_ExtrasBinding(CategoryActivity activity, Bundle bundle, Bundle... args) {
        super(activity, bundle, args);

        // Each field is read in its own try block. A failed read prints its trace and leaves that
        // field unchanged, and the other field is still read.
        try {
            activity.isFromSeeMore = get("isFromSeeMore", activity.isFromSeeMore, boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.category = get("category", activity.category, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
