/*
 * Targets StoreHomeActivity through the base router's create. Key spelling is mixed:
 * is_from_global_category, is_from_global_search and store_position are snake case, the others
 * camel case, and the store type uses plain "type". Each key must be copied exactly into the
 * binding.
 */
package com.mitalin.ui.module.storehome;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Builds the Intent for StoreHomeActivity; each put writes one extra and returns this for
 * chaining. Keys must match StoreHomeActivity_ExtrasBinding.
 */
public class StoreHomeActivityRouter extends BaseActivityRouter {

    public static StoreHomeActivityRouter newInstance() {
        return new StoreHomeActivityRouter();
    }

    @Override
    public Intent create(Context context) {
        return super.create(context, StoreHomeActivity.class);
    }

    public StoreHomeActivityRouter putIsFromGlobalCategory(Boolean value) {
        intent.putExtra("is_from_global_category", value);
        return this;
    }

    public StoreHomeActivityRouter putIsFromGlobalSearch(Boolean value) {
        intent.putExtra("is_from_global_search", value);
        return this;
    }

    public StoreHomeActivityRouter putSearchKeyword(String value) {
        intent.putExtra("searchKeyword", value);
        return this;
    }

    public StoreHomeActivityRouter putSourceSection(String value) {
        intent.putExtra("sourceSection", value);
        return this;
    }

    /**
     * putSupplierCount and putStoreInfoSection take primitives, so they always write a value and
     * never null, unlike the boxed puts.
     */
    public StoreHomeActivityRouter putSupplierCount(int value) {
        intent.putExtra("supplierCount", value);
        return this;
    }
    public StoreHomeActivityRouter putIsChooseHfsPlus(Boolean value) {
        intent.putExtra("isChooseHfsPlus", value);
        return this;
    }

    /**
     * The key "type" is the one CartActivity writes when it opens the store home itself.
     */
    public StoreHomeActivityRouter putStoreType(String value) {
        intent.putExtra("type", value);
        return this;
    }

    public StoreHomeActivityRouter putStoreInfoSection(boolean value) {
        intent.putExtra("storeInfoSection", value);
        return this;
    }

    /**
     * A null Integer is still written under the key. The binding then reads null into
     * storePosition.
     */
    public StoreHomeActivityRouter putStorePosition(Integer value) {
        intent.putExtra("store_position", value);
        return this;
    }
}
