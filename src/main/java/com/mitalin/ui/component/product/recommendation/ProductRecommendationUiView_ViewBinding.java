/*
 * Binds the recommendation view's four layout children to its fields and clears them again on
 * unbind. The constructor must run against an inflated layout before any field is touched.
 */
package com.mitalin.ui.component.product.recommendation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class ProductRecommendationUiView_ViewBinding implements Unbinder {
    private ProductRecommendationUiView target;

    @UiThread
    public ProductRecommendationUiView_ViewBinding(ProductRecommendationUiView target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description if the id is missing or the view has
        // a different type, so a layout change surfaces here at bind time.
        target.productContent = Utils.findRequiredViewAsType(source, R.id.ui_view_product_recommendation_content, "field 'productContent'", LinearLayout.class);
        target.listProduct = Utils.findRequiredViewAsType(source, R.id.ui_view_product_recommendation_products, "field 'listProduct'", RecyclerView.class);
        target.listArrow = Utils.findRequiredViewAsType(source, R.id.ui_view_product_recommendation_product_list_arrow, "field 'listArrow'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.ui_view_product_recommendation_progressbar, "field 'progressBar'", CircularProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProductRecommendationUiView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw instead of nulling the fields
        // twice.
        this.target = null;

        target.productContent = null;
        target.listProduct = null;
        target.listArrow = null;
        target.progressBar = null;
    }
}
