/*
 * Renders a horizontally scrolling row of recommended products, with a progress bar and a
 * scroll-hint arrow. The RecyclerView is wired up lazily the first time the adapter is requested,
 * so whichever of loadOrder or loadRecommendedProduct runs first performs the setup. Content and
 * progress bar swap visibility: showProgress hides the content, and loadRecommendedProduct brings
 * it back.
 */
package com.mitalin.ui.component.product.recommendation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.BaseUiView;

import java.util.List;

public class ProductRecommendationUiView extends BaseUiView {

    /**
     * Stays null until getAdapter first creates it, so read it through getAdapter.
     */
    private ProductRecommendationAdapter adapter;

    @BindView(R.id.ui_view_product_recommendation_content) LinearLayout productContent;
    @BindView(R.id.ui_view_product_recommendation_products) RecyclerView listProduct;
    @BindView(R.id.ui_view_product_recommendation_product_list_arrow) ImageView listArrow;
    @BindView(R.id.ui_view_product_recommendation_progressbar) CircularProgressBar progressBar;

    public ProductRecommendationUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
        super(rootView, eventObservable);
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        listProduct.setLayoutManager(linearLayoutManager);
        listProduct.setItemAnimator(new DefaultItemAnimator());
        listProduct.setAdapter(getAdapter());
        listProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides the arrow after any horizontal movement, or when the content fits in the
                // width. RecyclerView also calls onScrolled with dx 0 after a layout pass, which
                // catches the fits-on-screen case, e.g. a range of 900 px in a 1080 px wide list.
                // Nothing here shows the arrow again once it is hidden.
                boolean canScrollHorizontal = recyclerView.computeHorizontalScrollRange() > recyclerView.getWidth();
                if(dx != 0 || !canScrollHorizontal) {
                    listArrow.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @VisibleForTesting
    ProductRecommendationAdapter createAdapter() {
        return new ProductRecommendationAdapter(eventObservable);
    }

    /**
     * Creates the adapter, tags its item events with the component's class and attaches it to the
     * list, in that order. setupRecyclerView calls back into getAdapter, which returns early
     * because the field is already set.
     */
    @VisibleForTesting
    ProductRecommendationAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setEventTag(ProductRecommendationComponent.class);
            setupRecyclerView();
        }
        return adapter;
    }

    public void loadOrder(Order order, EditingCartInProgress editingCartInProgress) {
        getAdapter().setOrder(order, editingCartInProgress);
    }

    public void loadRecommendedProduct(List<Product> products) {
        productContent.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        getAdapter().setProduct(products);
    }

    public void showProgress() {
        productContent.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }
}
