/*
 * Copies launch extras into fields of a ProductListActivity right after the base binding has been
 * built from the saved state and default bundles. Each field is read through the inherited get
 * with its key, its current value and the expected type, and the result is assigned back. Every
 * read has its own try block, so if one key fails its field keeps its current value and the
 * remaining keys are still read.
 */
package com.mitalin.ui.module.productlist;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class ProductListActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {

    public ProductListActivity_ExtrasBinding(ProductListActivity activity, Bundle savedInstanceState, Bundle...defaultBundles) {
        super(activity, savedInstanceState, defaultBundles);

        try {
            // Keys are matched exactly as written, mixing camelCase and snake_case, so a sender
            // must use the same spelling for each one.
            activity.taxonPermalink = get("taxonPermalink", activity.taxonPermalink, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            activity.supplierId = get("supplierId", activity.supplierId, Long.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A primitive class token is passed here and for stockLocationId, while the other
            // numeric and boolean fields pass boxed types; whichever token is passed is what the
            // inherited get receives.
            activity.isSubCategory = get("isSubCategory", activity.isSubCategory, boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            activity.isFromGlobalCategory = get("is_from_global_category",
                activity.isFromGlobalCategory, Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            activity.stockLocationId = get("stockLocationId", activity.stockLocationId, long.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            activity.isFromGlobalSearch = get("is_from_global_search",
                activity.isFromGlobalSearch, Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            activity.stockLocationImage = get("stock_location_image",
                activity.stockLocationImage, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            activity.stockLocationName = get("stock_location_name",
                activity.stockLocationName, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            activity.taxonName = get("taxonName", activity.taxonName, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            activity.taxonId = get("taxonId", activity.taxonId, Long.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
