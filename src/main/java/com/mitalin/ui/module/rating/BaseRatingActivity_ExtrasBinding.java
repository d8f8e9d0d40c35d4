/*
 * Reads the rating map, source, order number and title from the launch extras into the rating
 * activity after the base binding has run.
 */
package com.mitalin.ui.module.rating;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

import java.util.HashMap;

public class BaseRatingActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {

    public BaseRatingActivity_ExtrasBinding(BaseRatingActivity activity, Bundle bundle, Bundle... args) {
        super(activity, bundle, args);

        // Each field has its own try block, so a failed read or cast is printed and only that
        // field keeps its current value, which is also passed to get.
        try {
            activity.listRatingMapSND = (HashMap)get("rating", activity.listRatingMapSND, java.util.HashMap.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            activity.source = (String) get("source", activity.source, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            activity.orderNumber = (String) get("order_number", activity.orderNumber, java.lang.String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // title becomes the action bar title in onInitiateActionBar.
            activity.title = (String) get("title", activity.title, java.lang.String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
