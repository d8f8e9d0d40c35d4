/*
 * Shows the cart's recommended products in a grid, with a shimmer placeholder and a show-more
 * toggle. The grid's column count comes from the smaller screen dimension and is cached, and items
 * whose adapter view type is not 0 stretch across a full row. Toggle clicks only emit
 * IntentLoadMore or IntentLoadLess to the component. The component's handlers then reload the list
 * and call checkIsShowMore, which sets isShowMore and the label for the next click.
 */
package com.mitalin.ui.component.product.recommendation.shoppingcart;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.product.list.adapter.ProductListItemDecoration;
import com.mitalin.ui.event.userinteractionevent.IntentLoadLess;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;

import java.util.List;

public class ProductRecommendationOnCartUiView extends BaseUiView {

    @BindView(R.id.ui_view_product_preview__show_more_recycler) RecyclerView productListRecycler;

    @BindView(R.id.ui_view_product_preview__show_more_toggle) TextView showToggle;

    @BindView(R.id.ui_view_product_preview__show_more_title) TextView title;

    @BindView(R.id.ui_view_product_preview__show_more_progress) ShimmerFrameLayout progressContainer;

    /**
     * True while the toggle offers more items; onToggleClick reads it to choose which event to
     * emit.
     */
    @VisibleForTesting public boolean isShowMore;

    /**
     * Null until getSpanCount first computes it; once set, getSpanCount returns it unchanged.
     */
    @VisibleForTesting public Integer spanCount;

    public ProductRecommendationOnCartUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
        super(rootView, eventObservable);
    }

    private ProductRecommendationOnCartAdapter adapter;

    /**
     * Lazily creates the adapter and tags it with the component class, so item events are emitted
     * under that class. It then attaches the adapter to the grid.
     */
    @VisibleForTesting
    public ProductRecommendationOnCartAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setEventTag(ProductRecommendationOnCartComponent.class);
            setupRecyclerView(adapter);
        }
        return adapter;
    }

    public ProductRecommendationOnCartAdapter createAdapter() {
        return new ProductRecommendationOnCartAdapter(eventObservable);
    }

    public void setupRecyclerView(ProductRecommendationOnCartAdapter productListAdapter) {
        GridLayoutManager manager = new GridLayoutManager(getContext(), getSpanCount());
        manager.setSpanSizeLookup(spanSizeLookup);

        productListRecycler.setLayoutManager(manager);
        productListRecycler.setItemAnimator(new DefaultItemAnimator());
        productListRecycler.setAdapter(productListAdapter);
        productListRecycler.addItemDecoration(new ProductListItemDecoration(4, 0, 0));
    }

    /* Items of view type 0 take one column; any other view type spans the whole row */
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

        @Override public int getSpanSize(int position) {
            // Goes through getAdapter, but the field is already set before the grid is wired up,
            // so this returns the existing adapter rather than creating another.
            int viewType = ProductRecommendationOnCartUiView.this.getAdapter().getItemViewType(position);
            if (viewType == 0) {
                return 1;
            } else {
                return getSpanCount();
            }
        }
    };

    @VisibleForTesting
    int getSpanCount() {
        if (spanCount == null) {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // Uses the smaller side in dp, so orientation does not change the result. For example,
            // 1080 by 1920 px at density 3 gives 360 dp, and 360 / 120 gives 3 columns. Integer
            // division drops any remainder.
            int dpi = (int) (Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels) / displayMetrics.density);
            int itemWidth = 120;
            spanCount = dpi / itemWidth;
        }
        return spanCount;
    }

    public void loadOrder(Order order, EditingCartInProgress editingCartInProgress) {
        getAdapter().setOrder(order, editingCartInProgress);
    }

    public void loadProductList(List<Product> products) {
        getAdapter().setProduct(products);
        // Ends the loading state by hiding the shimmer and revealing the grid and title; the
        // toggle's visibility is left to showToggle.
        progressContainer.setVisibility(View.GONE);
        productListRecycler.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
        productListRecycler.setVisibility(View.GONE);
        showToggle.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
    }

    /**
     * Hiding uses INVISIBLE, so the toggle keeps its layout space, unlike showProgress, which uses
     * GONE.
     */
    public void showToggle(boolean visible) {
        if (visible) {
            showToggle.setVisibility(View.VISIBLE);
        } else {
            showToggle.setVisibility(View.INVISIBLE);
        }
    }

    @VisibleForTesting
    public void checkIsShowMore(boolean isMore) {
        isShowMore = isMore;
        if (isMore) {
            showToggle.setText(getContext().getString(R.string.show_more));
        } else {
            showToggle.setText(getContext().getString(R.string.show_less));
        }
    }

    @OnClick(R.id.ui_view_product_preview__show_more_toggle)
    public void onToggleClick() {
        // When isShowMore is true, the label is kept as show-more and IntentLoadMore is emitted;
        // the component then loads the full list and calls checkIsShowMore(false). The false
        // branch mirrors this with IntentLoadLess.
        if (isShowMore) {
            checkIsShowMore(true);
            eventObservable.emit(ProductRecommendationOnCartComponent.class, new IntentLoadMore());
        } else {
            checkIsShowMore(false);
            eventObservable.emit(ProductRecommendationOnCartComponent.class, new IntentLoadLess());
        }
    }
}
