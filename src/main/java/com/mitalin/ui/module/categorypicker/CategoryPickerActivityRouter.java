/*
 * Builds the Intent that opens CategoryPickerActivity, with the stock location id always set and
 * the supplier id optional.
 */
package com.mitalin.ui.module.categorypicker;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Builds the Intent for CategoryPickerActivity; keys match CategoryPickerActivity_ExtrasBinding.
 */
public class CategoryPickerActivityRouter extends BaseActivityRouter {

    public CategoryPickerActivityRouter(long stockLocationId) {
        // Stored as a primitive long, which is the type the binding class reads back.
        intent.putExtra("stockLocationId", stockLocationId);
    }

    public static CategoryPickerActivityRouter newInstance(long stockLocationId) {
        return new CategoryPickerActivityRouter(stockLocationId);
    }

    @Override
    public Intent create(Context context) {
        return super.create(context, CategoryPickerActivity.class);
    }

    /**
     * The value may be null; the method returns this so that calls can be chained.
     */
    public CategoryPickerActivityRouter putSupplierId(Long value) {
        intent.putExtra("supplierId", value);
        return this;
    }
}
