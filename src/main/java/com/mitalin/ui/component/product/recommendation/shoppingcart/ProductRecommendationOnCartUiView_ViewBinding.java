/*
 * Binds the cart recommendation view's children to its fields and routes clicks on the toggle to
 * onToggleClick, undoing both on unbind.
 */
package com.mitalin.ui.component.product.recommendation.shoppingcart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;

public class ProductRecommendationOnCartUiView_ViewBinding implements Unbinder {
    private ProductRecommendationOnCartUiView target;

    /**
     * Kept so unbind can remove the click listener from the same view after the target is cleared.
     */
    private View showToggleView;

    @UiThread
    public ProductRecommendationOnCartUiView_ViewBinding(final ProductRecommendationOnCartUiView target, View source) {
        this.target = target;

        target.productListRecycler = Utils.findRequiredViewAsType(source, R.id.ui_view_product_preview__show_more_recycler, "field 'productListRecycler'", RecyclerView.class);
        // Looked up as a plain View first because it serves both the field cast and the click
        // listener.
        showToggleView = Utils.findRequiredView(source, R.id.ui_view_product_preview__show_more_toggle, "field 'showToggle' and method 'onToggleClick'");
        target.showToggle = Utils.castView(showToggleView, R.id.ui_view_product_preview__show_more_toggle, "field 'showToggle'", TextView.class);
        // ButterKnife's debouncing listener ignores further clicks until the main thread has run
        // again, so rapid taps emit a single event.
        showToggleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToggleClick();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.ui_view_product_preview__show_more_title, "field 'title'", TextView.class);
        target.progressContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_product_preview__show_more_progress, "field 'progressContainer'", ShimmerFrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProductRecommendationOnCartUiView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeat unbind throw.
        this.target = null;

        target.productListRecycler = null;
        target.showToggle = null;
        target.title = null;
        target.progressContainer = null;

        // Removing the listener stops a later click from calling onToggleClick on an unbound
        // target.
        showToggleView.setOnClickListener(null);
        showToggleView = null;
    }
}
