/*
 * Sets the activity's default promotion title from string resources after the base view binding
 * has run.
 */
package com.mitalin.ui.module.promotion.plp;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import com.mitalin.android.R;
import com.mitalin.ui.module.productlist.ProductListActivity_ViewBinding;

public class PlpPromotionActivity_ViewBinding extends ProductListActivity_ViewBinding {

    @UiThread
    public PlpPromotionActivity_ViewBinding(PlpPromotionActivity target) {
        // Uses the window's decor view as the source, so resources come from that view's context.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlpPromotionActivity_ViewBinding(PlpPromotionActivity target, View source) {
        super(target, source);
        Context context = source.getContext();
        Resources res = context.getResources();
        // Resolves the same resource named in the BindString annotation; getPromotionTitle falls
        // back to this value.
        target.titleDefault = res.getString(R.string.promotion);
    }
}
